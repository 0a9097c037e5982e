/*
 * Queues one upload per start command and runs them one at a time on a single worker thread,
 * broadcasting progress as it goes. onStartCommand wraps the "params" map in a Runnable and hands
 * it to addTask, which queues it and messages mHandler. handleMessage takes one task, submits it
 * to the pool, then takes a semaphore permit, so the next message waits until the running task
 * gives its permit back.
 */
package com.lorlarix.qmjy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.bean._17show.VideoBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.LogUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 
 * 项目名称：视频上传 
 * 类名称：MyService 
 * 类描述：接口名：Service<br>
 */

public class MyService extends Service{
	public static final String UPLOAD_VIDEO="UPLOAD_VIDEO";
	public static final String MY_BROADCAST = "sample.upload.broadcast";
	
	/**
	 * The Handler binds to the looper of the thread that builds the service. Each message matches
	 * exactly one addTask call. The permit count starts at 1, so the first acquire returns at once
	 * and each later one blocks this thread until the previous task releases.
	 */
	private Handler mHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
                mThreadPool.execute(getTask());   
                try {  
                        mSemaphore.acquire();  
                } catch (InterruptedException e) {  
                        e.printStackTrace();  
                } 
        }        
};  

	/** 
     * 线程池 
     */  
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(1);  
 

    /** 
     * 任务队列 
     */  
    private LinkedList<Runnable> mTaskQueue = new LinkedList<>(); 
    private Context mContext;
	private volatile int taskCount;
	private Thread mServiceThread;
	  /** 
     * 为了保证Task串行进行，采用Semaphore，保证只有在 Task->Linkedlist中有值时候才会进行，否则会阻塞Task. 
     */  
    private Semaphore mSemaphore = new Semaphore(1);  
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// The "params" extra must be a HashMap. Each Runnable captures its own map, so every task
		// uploads the data from its own start command.
		HashMap<String, Object> m = (HashMap<String, Object>) intent
				.getSerializableExtra("params");
		addTask(new Runnable() {
			
			@Override
			public void run() {
				taskCount++;
				Log.e("task", "开始任务" + taskCount);
				releaseVideo(m);
				// The release comes only after releaseVideo returns, and it is what lets a pending
				// acquire in handleMessage move on to the next queued task.
				mSemaphore.release(); 
			}
		});
		
		return super.onStartCommand(intent, flags, startId);
	}
	/** 
     * 添加任务队列
     */  
	private synchronized void addTask(Runnable runnable){
		mTaskQueue.add(runnable);
		mHandler.sendEmptyMessage(0x110);
	}
	/** 
     * 取出对应的线程进行操作
     */ 
	private Runnable getTask(){
		// removeLast takes the newest task, so when several are queued the latest start command
		// runs first. An empty queue would throw NoSuchElementException, but every message follows
		// exactly one add.
		return mTaskQueue.removeLast();
	}
	/**
	 * 发起网络请求
	 * @param m
	 */
	private void releaseVideo(HashMap<String, Object> m) {
		HttpUtil.getHttpUrl("http://api.upload-one.example/ybnapi.php", m);
		HttpUtil.post(this, null, "http://api.upload-one.example/ybnapi.php", m,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						MyProgressDialog.dimessDialog();
						String json_str = responseInfo.result.toString();
						VideoBean vb = new Gson()
								.fromJson(json_str, VideoBean.class);
						ActivityUtil.identifyJsonCode(vb.getRst());
						// Only rst "0" shows the success toast; every code, including "0", first
						// goes through identifyJsonCode.
						if (vb.getRst().equals("0")) {
							LogUtil.toastMsg("上传视频成功");
						}
					}

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						MyProgressDialog.dimessDialog();
						LogUtil.toastMsg("上传视频失败");
					}

					@Override
					public void onLoading(long total, long current , boolean isUploading) {
						double db_total = (double) total;
						if (isUploading) {
						// 发送广播，更新进度
							Intent intent = new Intent(
									UploadService.UPLOAD_VIDEO);
							// This is a fraction from 0 to 1, not a percentage: 512 of 2048 bytes
							// gives 0.25. A total of 0 gives NaN or Infinity.
							double pro = current / db_total;// 进度百分比
							LogUtil.d("progress", "progress: " + pro + ",total: "
							+ db_total + ",current: " + current);
							intent.putExtra("finished", pro);// 上传百分比
							
							sendBroadcast(intent);
						}
					}

				});
	}
	
}
