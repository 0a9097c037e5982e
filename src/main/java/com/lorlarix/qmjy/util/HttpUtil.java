/*
 * Sends POST and GET requests through a shared xUtils HttpUtils instance that is created lazily,
 * also builds query-string URLs, crops bitmaps to circles and uploads a file with Apache
 * HttpClient on a background thread. Each request method first checks connectivity; with no
 * network it logs a message and returns without calling the callback. A non-null MSGType shows a
 * progress dialog before sending, and nothing here dismisses it.
 */
package com.lorlarix.qmjy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.io.File;
import java.net.URL;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtil {
	/**
	 * Created on first use by initInstance and reused by every later request.
	 */
	private static HttpUtils mHttp;
	
	private static void initInstance(){
		if(mHttp == null){
			mHttp = new HttpUtils();
		}
	}
	/**
	 * xUtils框架中的post请求方法。传递文件和参数两个参数。
	 * @param context 上下文对象
	 * @param msgType !=null  时显示savi dialog
	 * @param url 请求的链接地址
	 * @param hashMap 要上传的文件或参数  上传文件时 hashMap.put("file", subMsg)   
	 * subMsg 为 new File(PATH)对象
	 * @param callBack 回调
	 */
	public static void post(Context context, MyProgressDialog.MSGType msgType,String url,Map<String,Object> hashMap,RequestCallBack<Object> callBack){
		//判断是否有网络
		if(!isHaveNet(context)){
			// Nothing is sent and the callback is never called, so a caller that waits on it
			// receives no failure notice.
			LogUtil.showMsg("当前网络不可用");
		}else{
			//初始化网络请求实例
			initInstance();
			//当显示进度条标示 msgType不为null时显示进度条
			if(msgType!=null){
				//显示加载对话框
				MyProgressDialog.showDialog(context, msgType);
			}
			RequestParams params =new RequestParams();
			//参数集合为空时不发送请求
			if(hashMap!=null && hashMap.size()!=0){
				for(String key: hashMap.keySet()){
					Object value = hashMap.get(key);
					// File values become multipart file parts and String values become plain body
					// fields; values of any other type, for example an Integer, are skipped.
					if(value instanceof File){
						params.addBodyParameter(key, (File)value);
					}else if(value instanceof String){
						params.addBodyParameter(key, value.toString());
					}	
				}
				//发送post请求
				mHttp.send(HttpRequest.HttpMethod.POST, url, params, callBack);
			}
		}
		
	}
	
	/**
	 * xUtils框架中的post请求方法。可传递文件和参数两个参数。
	 * @param msgType !=null  时显示savi dialog
	 * @param url 请求的链接地址
	 * @param params 要上传的文件或参数
	 * @param callBack 回调
	 */
	public static void post1(Context context, MyProgressDialog.MSGType msgType,String url,RequestParams params,RequestCallBack<Object> callBack){

		//判断是否有网络
		if(!isHaveNet(context)){
			// Behaves like post without a network; here the caller builds the RequestParams, so no
			// type filtering takes place.
			LogUtil.showMsg("当前网络不可用");
		}else{
			//初始化网络请求实例
			initInstance();
			//当显示进度条标示 msgType不为null时显示进度条
			if(msgType!=null){
				//显示加载对话框
				MyProgressDialog.showDialog(context, msgType);
			}
			//发送post请求
			mHttp.send(HttpRequest.HttpMethod.POST, url, params, callBack);
		}
	}
	
	/**
	 * xUtils框架中的get请求方法。传递文件和参数两个参数。
	 * @param context 上下文对象
	 * @param msgType !=null  时显示savi dialog
	 * @param url 请求的链接地址
	 * @param callBack 回调
	 */
	public static void get(Context context, MyProgressDialog.MSGType msgType,String url,RequestCallBack<Object> callBack){
		//判断是否有网络
		if(!isHaveNet(context)){
			LogUtil.showMsg("当前网络不可用");
		}else{
			//初始化网络请求实例
			initInstance();
			//当显示进度条标示 msgType不为null时显示进度条
			if(msgType!=null){
				//显示加载对话框
				MyProgressDialog.showDialog(context, msgType);
			}
			//发送get请求
			mHttp.send(HttpRequest.HttpMethod.GET, url, callBack);
		}
		
	}
	
	/**
	 * 检查当前网络是可用
	 * @param context
	 * @return
	 */
	private static boolean isHaveNet(Context context) {
		boolean isNetFalg = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when the connectivity service exists, an active network is present and
		// it reports isAvailable.
		if (connectivityManager == null) {
			isNetFalg = false;
		} else {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				isNetFalg = true;
			}
		}
		return isNetFalg;
	}
	
	
	/**
	 * 使用map集合将链接地址和参数拼接到一起
	 */
	public static String getHttpUrl(String url,Map<String,Object>params){
		// Values are appended as toString() text without encoding, and nulls appear as the literal
		// "null"; for "a" with {x:1, y:null} the buffer becomes "a?x=1&y=null&", which is trimmed
		// to "a?x=1&y=null", while an empty map yields "a?".
		StringBuffer buffer = new StringBuffer();
		buffer.append(url+"?");
		for(String key: params.keySet()){
			Object value = params.get(key);
			if(value!=null){
				buffer.append(key+"="+value.toString()+"&");
			}else{
				buffer.append(key+"=null&");
			}
			
		}
		String httpUrl = buffer.toString();
		//判断buffer 是否以 & 字符结尾
		if(httpUrl.endsWith("&")){
			// buffer.length() equals the string's length here, so exactly the trailing '&' is
			// removed.
			httpUrl = httpUrl.substring(0, buffer.length()-1);
		}
		Log.e("httpUrl", httpUrl);
		return httpUrl;
	}

	/**
	 * 将bitmap形成圆形bitmap对象
	 */
	public static Bitmap createCircleBitmap(Bitmap bitmap) {
		int left,top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		float roundPx;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// A source square is taken whose side is the shorter edge: when the bitmap is taller, the
		// top square is used; when it is wider, it is centred horizontally, so for 300×200 clip is
		// 50, the source spans x 50–250, and the destination is 0–200.
		if (width <= height) {
			roundPx = width / 2;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			dst_right = width;
			dst_left = 0;
			dst_top = 0;
			dst_bottom = width;
		} else {
			roundPx = height / 2;

			float clip = (width - height) / 2;

			left = (int)clip;
			right = left + height;
			top = 0;
			bottom = height;

			dst_right = height;
			dst_left = 0;
			dst_top = 0;
			dst_bottom = height;
		}

		// The output keeps the full original size, and only the top-left square of side min(width,
		// height) is painted; the rest stays transparent from drawARGB(0, 0, 0, 0).
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect src = new Rect(left, top, right, bottom);
		final Rect dst = new Rect(dst_left, dst_top, dst_right, dst_bottom);
		final RectF rectf = new RectF(dst);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}
	
	
	/**
	 * 用于多媒体文件传送
	 * */
	public static void uploadVideo(final String url ,final File videoFile){
		// Returns immediately while the upload runs on a new thread, and no result is reported to
		// the caller.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Constructing a URL throws MalformedURLException for a malformed address,
					// which is caught below, so the post is skipped and only the stack trace is
					// printed.
					new URL(url);
					HttpClient httpClient = new DefaultHttpClient(); // 创建httpClient实例
	                HttpPost httpPost = new HttpPost(url); // 创建httpPost实例
	                MultipartEntity mEntity = new MultipartEntity();
					
	                ContentBody contentBody = new FileBody(videoFile);
	                mEntity.addPart("", contentBody);
	                httpPost.setEntity(mEntity);
	                
	                httpClient.execute(httpPost); // 执行post请求
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
}
