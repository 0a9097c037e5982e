// Stand-in for xUtils (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.NameValuePair;

/**
 * Sends each request over HttpURLConnection on a worker thread; the callback hears of it on the
 * main thread.
 */
public class HttpUtils {
	private static final int TIMEOUT = 15000;
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * This stub returns nothing, so a request cannot be cancelled and onCancelled is never called.
	 * xUtils returns a handler from send that can cancel the request.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		callBack.onStart();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = execute(method, url, params, callBack);
					mainHandler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) body));
						}
					});
				} catch (final HttpException e) {
					fail(callBack, e, e.getMessage());
				} catch (final IOException e) {
					fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
				}
			}
		});
	}

	private void fail(final RequestCallBack<?> callBack, final HttpException e, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, msg);
			}
		});
	}

	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<?> callBack)
			throws IOException, HttpException {
		String charset = params == null ? "UTF-8" : params.getCharset();
		boolean hasFiles = params != null && !params.getFileParams().isEmpty();
		if (method == HttpRequest.HttpMethod.GET && params != null && !params.getBodyParams().isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + encodeForm(params.getBodyParams(), charset);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(asciiUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (method == HttpRequest.HttpMethod.POST) {
				conn.setDoOutput(true);
				if (hasFiles) {
					writeMultipart(conn, params, callBack);
				} else {
					byte[] body = params == null ? new byte[0] : encodeForm(params.getBodyParams(), charset).getBytes(charset);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Reading the response posts no onLoading calls here, unlike xUtils, which also
			// reports download progress with isUploading false. This stub reports progress only
			// while it writes files in writeMultipart.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** Non-ASCII characters and spaces written into a URL are sent percent-encoded (UTF-8), as xUtils' URI builder does. */
	private static String asciiUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i += Character.charCount(url.codePointAt(i))) {
			int cp = url.codePointAt(i);
			String ch = new String(Character.toChars(cp));
			sb.append(cp == ' ' ? "%20" : cp > 0x7F ? java.net.URLEncoder.encode(ch, "UTF-8") : ch);
		}
		return sb.toString();
	}

	private static String encodeForm(List<NameValuePair> pairs, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), charset)).append('=');
			if (pair.getValue() != null) {
				sb.append(URLEncoder.encode(pair.getValue(), charset));
			}
		}
		return sb.toString();
	}

	private void writeMultipart(HttpURLConnection conn, RequestParams params, final RequestCallBack<?> callBack)
			throws IOException {
		String charset = params.getCharset();
		String boundary = "----HttpUtils" + System.nanoTime();
		ByteArrayOutputStream texts = new ByteArrayOutputStream();
		for (NameValuePair pair : params.getBodyParams()) {
			String value = pair.getValue() == null ? "" : pair.getValue();
			texts.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
					+ "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n" + value + "\r\n").getBytes(charset));
		}
		List<byte[]> heads = new ArrayList<byte[]>();
		final long total;
		long size = texts.size();
		for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
			byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset);
			heads.add(head);
			size += head.length + e.getValue().length() + 2;
		}
		byte[] end = ("--" + boundary + "--\r\n").getBytes(charset);
		total = size + end.length;

		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		texts.writeTo(out);
		long current = texts.size();
		long lastReport = 0;
		byte[] buf = new byte[8192];
		int i = 0;
		for (File file : params.getFileParams().values()) {
			out.write(heads.get(i++));
			current += heads.get(i - 1).length;
			InputStream in = new FileInputStream(file);
			try {
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= 200) {
						lastReport = now;
						postLoading(callBack, total, current);
					}
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(charset));
			current += 2;
		}
		out.write(end);
		out.close();
		postLoading(callBack, total, total);
	}

	private void postLoading(final RequestCallBack<?> callBack, final long total, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, true);
			}
		});
	}
}
