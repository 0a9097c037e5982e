/*
 * Runs each start command's upload on a five-thread pool, always posting the "params" map to the
 * second endpoint, and reports progress per startId. The reply is parsed as UserBean when
 * infoUpload is set and as VideoBean otherwise. An rst of "0" shows a success toast with the
 * startId and posts "VIDEO_SUCC" on EventBus; a failure is logged and toasted with the startId.
 * Progress ticks go to upHandler, which posts "upload_video", and to an UPLOAD_VIDEO broadcast
 * carrying the fraction, the id and the static files map.
 */
package com.lorlarix.qmjy.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.bean._17show.VideoBean;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.LogUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadService2 extends Service {
	public static final String UPLOAD_VIDEO="UPLOAD_VIDEO";
	private Handler upHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(
					UploadService2.UPLOAD_VIDEO);
			
			EventBus.getDefault().post("upload_video");
			Log.d("upload", msg.what + "");
			intent.putExtra("finished", msg.what);
		};
	};
	
	/**
	 * Both constructors build the pool, so it exists before onStartCommand runs. Android creates
	 * services through this no-argument constructor.
	 */
	public UploadService2(){
		fixedThreadPool = Executors.newFixedThreadPool(5);
	}
	/**
	 * Keeps the given Handler and replaces the static uploadServiceCallBack that all instances
	 * share.
	 */
	public UploadService2(Handler mHandler){
		handler=mHandler;
		fixedThreadPool = Executors.newFixedThreadPool(5);
		uploadServiceCallBack=new UploadServiceCallBack() {
			
			@Override
			public void callBack(int startId) {
				com.yixia.weibo.sdk.util.Log.d("uploadService","startId="+startId);
			}
		};
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@SuppressWarnings("unused")
	private Handler handler;
	/**
	 * This map is separate from UploadService.files. This class's static map holds the last
	 * fraction for each startId as text, e.g. "7" -> "0.8", and all instances and pool threads
	 * share it.
	 */
	public static HashMap<String,String> files=new HashMap<String,String>();
	ExecutorService fixedThreadPool;
	@Override
	public int onStartCommand( Intent intent , int flags ,  int startId ) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		@SuppressWarnings("unchecked")
		final HashMap<String, Object> m = (HashMap<String, Object>) intent
				.getSerializableExtra("params");
		final String infoUpload=intent.getStringExtra("infoUpload");
		// Any non-null map passes this check; a missing "params" extra makes size() throw.
		if (m.size() >= 0) {
			fixedThreadPool.submit(new Runnable() {
				@Override
				public void run() {
					releaseVideo(m, startId,infoUpload);
				}
			});
		}
		return super.onStartCommand(intent, flags, startId );
	}

	public static UploadServiceCallBack uploadServiceCallBack;
	public interface UploadServiceCallBack{
		public void callBack(int startId);
	}
	private void releaseVideo(HashMap<String, Object> m, final int startId, final String infoUpload) {
		HttpUtil.getHttpUrl("http://api.upload-two.example/interface.php", m);
		HttpUtil.post(this, null, "http://api.upload-two.example/interface.php", m,
				new RequestCallBack<Object>() {
					@SuppressWarnings("unused")
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						MyProgressDialog.dimessDialog();
						String json_str = responseInfo.result.toString();
						if(TextUtil.isNotNull(infoUpload)){
							UserBean vb = new Gson()
							.fromJson(json_str, UserBean.class);
							ActivityUtil.identifyJsonCode(vb.getRst());
							if (vb.getRst().equals("0")) {
								LogUtil.toastMsg("上传视频成功"+startId);
								EventBus.getDefault().post("VIDEO_SUCC");
							}
						}else{
							VideoBean vb = new Gson()
							.fromJson(json_str, VideoBean.class);
							ActivityUtil.identifyJsonCode(vb.getRst());
							if (vb.getRst().equals("0")) {
								LogUtil.toastMsg("上传视频成功"+startId);
								EventBus.getDefault().post("VIDEO_SUCC");
							}
						}
						
					}

					@SuppressWarnings("unused")
					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						MyProgressDialog.dimessDialog();
						// Logs the HttpException and message together with the startId before the
						// toast, so a failed upload can be matched to its start command.
						Log.e("upload", "upload failed startId=" + startId + " " + arg1, arg0);
						LogUtil.toastMsg("上传视频失败"+startId);
					}

					@Override
					public void onLoading(long total, long current , boolean isUploading) {
						double db_total = (double) total;
						if (isUploading) {
							
							upHandler.sendEmptyMessage(startId);						
								Intent intent = new Intent(
										UploadService2.UPLOAD_VIDEO);
								// A total of 0 gives NaN or Infinity, which is broadcast as it is.
								double pro = current / db_total;// 进度百分比
								intent.putExtra("finished", pro);
								intent.putExtra("id", startId);
								com.yixia.weibo.sdk.util.Log.d("uploadService","startId="+startId+"     progress="+pro);
							
	
								try {
									files.put(startId + "", pro + "");
								} catch (Exception e) {
									e.printStackTrace();
								}
									// The whole map goes into every broadcast, so one receiver can
									// follow all uploads running at the same time.
									intent.putExtra("files", files);
							// 发送广播，更新进度
									
									sendBroadcast(intent);
						}
					}

				});
	}
	
	class UpLoadAsyncTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

	}
}
