/*
 * Makes blocking HTTP calls with Apache HttpClient. httpClientPost and httpGet use 8 s connect and
 * 20 s read timeouts, read a 200 reply fully as UTF-8 and report either the body or an error text
 * through ModelCallBack. The static requestByPost checks connectivity first, routes through a
 * fixed proxy when the preferred APN name is one of two names, and returns the body or null.
 * checkNet and isCMWAP read the ConnectivityManager, and isCMWAP also reads the telephony carriers
 * provider.
 */
package com.dalmelix;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class httphandle {
	/**
	 * Holds the callback of the latest httpClientPost call. Each call overwrites it, so concurrent
	 * posts on one instance share it.
	 */
	private ModelCallBack mBack;
	private static Context mContext;

	/**
	 * Http POST协议请求
	 * @param list	参数列表
	 * @param url	请求URL
	 * @param cb	后调数据
	 */
	@SuppressWarnings("deprecation")
	public void httpClientPost(List<NameValuePair> list, String url, ModelCallBack cb) {
		mBack = cb;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		String newstr = null;
		HttpClient httpClient = null;
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 8000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(url);
			// A null list sends the POST with no body.
			if (list != null) {
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
						list, HTTP.UTF_8);
				httpPost.setEntity(urlEncodedFormEntity);
			}
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any status other than 200 reports a generic network error without reading the body.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = httpResponse.getEntity().getContent();
				baos = new ByteArrayOutputStream();

				// Copies the body in 4 KB chunks until read returns -1, then decodes all the bytes
				// as UTF-8 at once, so a multi-byte character split across two chunks still
				// decodes correctly.
				byte[] buffer = new byte[1024 * 4];
				int count = 0;
				while ((count = is.read(buffer)) != -1) {
					baos.write(buffer, 0, count);
				}
				if (baos != null) {
					newstr = baos.toString("UTF-8");
					Gson json = new Gson();
					if (mBack != null) {
						mBack.getSucess(newstr);
					}
				}
			} else {
				if (mBack != null) {
					mBack.getDataFail("网络连接错误");
				}
				
			}

		} catch (Exception e) {
			// Any failure, including an exception thrown by the callback itself, is reported as
			// the exception's text.
			e.printStackTrace();
			if (mBack != null) {
				mBack.getDataFail(e.toString());
			}
		} finally {
			try {
				// Shutting down the connection manager releases the client's connections. The
				// streams are closed only when both were opened.
				httpClient.getConnectionManager().shutdown();
				if (baos != null && is != null) {
					baos.close();
					is.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * HttpPost请求
	 * @param cx
	 * @param url
	 * @param params 参数
	 * @return HttpPost请求数据
	 */
	public static String requestByPost(Context cx, String url,
			ArrayList<NameValuePair> params) {
		// The result is null when there is no usable network, when the status is not 200, or when
		// any exception occurs.
		String result = null;

		if (!checkNet(cx)) {
			return result;
		}
		HttpPost httpPost = new HttpPost(url);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = request(cx, httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(),
						HTTP.UTF_8);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static HttpResponse request(Context context, HttpRequestBase httpRequestBase)
			throws ClientProtocolException, IOException {
		// Uses a new client with default parameters, without the timeouts of the other two
		// methods, and adds the fixed proxy only for the two WAP APN names.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;
		if (isCMWAP(context)) {
			HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
			httpResponse = httpClient.execute(httpRequestBase);
		} else {
			httpResponse = httpClient.execute(httpRequestBase);
		}
		return httpResponse;
	}

	private static boolean isCMWAP(Context context) {
		ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = con.getActiveNetworkInfo();

		// Wi-Fi means no proxy. Otherwise the preferred APN row of the telephony carriers provider
		// decides.
		if (networkInfo != null
				&& "WIFI".equals(networkInfo.getTypeName().toUpperCase())) {
			return false;
		}
		boolean isCMWAP = false;
		String CMWAP = "content://telephony/carriers/preferapn";
		String CMWAP1 = "cmwap";
		String CMWAP2 = "uniwap";
		Uri uri = Uri.parse(CMWAP);
		String[] projection = new String[] { "apn" };
		Cursor c = null;
		try {
			// query may return null or be refused; either throws here and leaves isCMWAP false.
			c = context.getContentResolver().query(uri, projection, null,
					null, null);
			c.moveToFirst();
			c.isAfterLast();
			// an empty cursor makes getString throw, which leaves isCMWAP false
			if (CMWAP1.equals(c.getString(0)) || CMWAP2.equals(c.getString(0))) {
				isCMWAP = true;
			} else {
				isCMWAP = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return isCMWAP;
	}

	/**
	 * True only when an active network exists and reports itself available. This does not show
	 * that the server can be reached.
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = con.getActiveNetworkInfo();
		return null != networkInfo && networkInfo.isAvailable();
	}
	
	/**
	 * Builds a GET URL from map and reports results like httpClientPost. map and cb are both used
	 * without checks, so neither may be null.
	 */
	@SuppressWarnings("deprecation")
	public void httpGet(String url, Map<String, Object> map, ModelCallBack cb) {
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		String newstr = null;
		HttpGet httpGet = null;
		HttpResponse httpResponse = null;
		HttpClient httpClient = null;
		StringBuffer str = new StringBuffer();
		// Key order follows the map's own iteration order. With an empty map, the request is made
		// to url alone.
		Set<String> set = map.keySet();
		int i = 0;
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			i++;
			String strings = iterator.next();
			// The first key opens the query with "?" and later keys join with "&". Values are
			// appended through string concatenation without URL encoding: url u with {a=1, b=2}
			// gives u?a=1&b=2.
			if (i == 1) {
				str.append(url + "?" + strings + "=" + map.get(strings));
			} else {
				str.append("&" + strings + "=" + map.get(strings));
			}

		}
		String str_url = str.length() == 0 ? url : str.toString();

		try {			
			BasicHttpParams httpParameters = new BasicHttpParams();		
			HttpConnectionParams.setConnectionTimeout(httpParameters, 8000);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);

			httpClient = new DefaultHttpClient(httpParameters);
			httpGet = new HttpGet(str_url);
			// A malformed URL throws IllegalArgumentException, which is reported like an
			// IOException.
			httpResponse = httpClient.execute(httpGet);

			if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {				
				is = httpResponse.getEntity().getContent();
				baos = new ByteArrayOutputStream();

				byte[] buffer = new byte[1024 * 4];
				int count = 0;
				while ((count = is.read(buffer)) != -1) {
					baos.write(buffer, 0, count);
				}
				if (baos != null) {
					newstr = baos.toString("UTF-8");
					cb.getSucess(newstr);
				}

			} else {
				httpResponse.getStatusLine().getStatusCode();
				// The failure message is "error" followed by the status code, for example
				// "error404".
				cb.getDataFail("error" + httpResponse.getStatusLine().getStatusCode());
			}

		} catch (IOException | IllegalArgumentException e) {
			// Other runtime exceptions are not caught here and reach the caller after the finally
			// block runs.
			e.printStackTrace();
			cb.getDataFail(e.toString());
		} finally {
			try {
				if (baos != null && is != null) {
					baos.close();
					is.close();

				}
				httpClient.getConnectionManager().shutdown();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Both methods are called on the thread that made the request: getSucess with the raw body,
	 * getDataFail with an error text.
	 */
	public interface ModelCallBack {
		public void getSucess(String data);
		public void getDataFail(String msg);
	}
}
