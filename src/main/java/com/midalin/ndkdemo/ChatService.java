/*
 * Runs in the background, keeps a native heartbeat connection open for the stored user and turns
 * push strings into local chat data. Each start request calls restart, which creates LocalJNI once
 * and runs init, setLNID and start with the fixed host, port and user id; onDestroy stops it.
 * DataHolder.putData reaches onPush through the static mService. onPush queues data tasks that
 * fetch new private, group or order messages, store them through IMDBAdapter, post notifications
 * on the main-thread handler, play sound or vibration per settings, and announce the update by
 * broadcast and EventBus.
 */
package com.midalin.ndkdemo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.ChatActivity;
import com.dalmelix.FriendRequestActivity;
import com.dalmelix.R;
import com.dalmelix.bean.ChatListBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.util.AudioUtil;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChatService extends Service {
	private static final String TAG = "ybnSerice";
	private static final String HB_IP = "203.0.113.10";
	private static final int HB_PORT = 5100;
	
	static{
		// Loaded when the class is first initialised, so before this service can call any LocalJNI
		// native method; a native call made before any load fails with UnsatisfiedLinkError.
		System.loadLibrary("cyemp");
	}
	
	/**
	 * Created lazily by restart and stays null until a user id is stored, which is why onDestroy
	 * checks it.
	 */
	private LocalJNI jni;
	/**
	 * Static switch read by the fetch tasks: when false, messages are still stored and sound or
	 * vibration still plays, but no notification is posted.
	 */
	public static boolean show_notify=true;
	
	/**
	 * Set in onCreate; DataHolder.putData needs it set before any push arrives, or its call throws
	 * NullPointerException.
	 */
	public static ChatService mService;
	@Override
	public IBinder onBind(Intent intent) {
		Log.e(TAG, "onBind");
		return mBinder;
	}
	@Override
	public void onDestroy() {
		Log.e(TAG, "onDestroy");
		if (jni != null)
			jni.cyempHBstop();
		super.onDestroy();
	}
	@Override
	public boolean onUnbind(Intent intent) {
		Log.e(TAG, "onUnbind");
		return super.onUnbind(intent);
	}
	@Override
	public void onCreate() {
		Log.e(TAG, "onCreate");
		mService=this;
		super.onCreate();
	}
	/**
	 * Both use jni without a check, so restart must have created it first.
	 */
	public void startHB() {
		Log.e(TAG, "startHB");
		jni.cyempHBstart();
	}
	public void stopHB() {
		Log.e(TAG, "stopHB");
		jni.cyempHBstop();
	}
	/**
	 * Does nothing while no user id is stored. A stored id that is not a number, such as "abc",
	 * prints the stack trace and leaves uid at 0, and the heartbeat is still started with uid 0.
	 */
	public void restart(){
		if(IMSharedUtil.getUserId(this) == null || "".equals(IMSharedUtil.getUserId(this)))
			return;
		if (jni == null)
			jni = new LocalJNI();
		int uid=0;
		try{
			uid=Integer.valueOf(IMSharedUtil.getUserId(this));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Order matters: the connection is initialised with host, port and uid, then given the
		// LNID, then started; every call re-runs all three on the same LocalJNI.
		jni.cyempHBinit(HB_IP, HB_PORT, uid);
		jni.cyempHBsetLNID(100);
		jni.cyempHBstart();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		Log.e(TAG, "onStart");
		// Every startService request reaches here, so the heartbeat is re-initialised and
		// restarted each time.
		restart();
		super.onStart(intent, startId);
	}
	/** 中间人定义start **/
	public class MyBinder extends Binder {
		/**
		 * Package-private, so only clients in this package can get the instance from the binder
		 * returned by onBind.
		 */
		ChatService getService() {
			return ChatService.this;
		}
	}

	private MyBinder mBinder = new MyBinder();
	/**
	 * Built with the service on the main thread, so runnables posted from the task threads run the
	 * notification code there.
	 */
	private Handler handler=new Handler();
	/**
	 * Preview rule, shared by the other notification builders: a voice url longer than 7
	 * characters gives [语音], else such an image url gives [图片], else the text is cut to 8
	 * characters plus "...". For example, "Hello there friend" shows as "Hello th...", and empty
	 * text leaves the preview empty.
	 */
	private void showNewMsgNotifcationPlus(ChatModel model){
		String msgText="";
		if(model.getVoice_url()!=null&&model.getVoice_url().length()>7){
			msgText="[语音]";
		}else if(model.getImg_url()!=null&&model.getImg_url().length()>7){
			msgText="[图片]";
		}else{
			if(model.getText().length()>0){
				if(model.getText().length()>8){
					msgText=model.getText().substring(0, 8)+"...";
				}else{
					msgText=model.getText();
				}
			}
		}
		Intent i = new Intent();
		i.setClass(this, FriendRequestActivity.class);
		i.putExtra("position", model.getU_id());
		i.putExtra("u_name", model.getU_name());
		i.putExtra("avatar", model.getAvatar());
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using R.string.app_name as both request code and notification id makes each new
		// notification replace the previous one, and FLAG_UPDATE_CURRENT refreshes the extras so a
		// tap opens the latest sender.
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), R.string.app_name, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String appname = getResources().getString(R.string.app_name);
		NotificationCompat.Builder buidler=new NotificationCompat.Builder(mService);
		buidler.setSmallIcon(R.drawable.ybicon).setContentTitle(
				appname+"-"+ model.getU_name()).setContentText(msgText)
				.setContentIntent(contentIntent);
		buidler.setAutoCancel(true);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.notify(R.string.app_name, buidler.build());
		
	}
	/**
	 * Private-message notification that opens ChatActivity with the sender in f_uid; its body is
	 * the sender name, a colon and the preview built as above.
	 */
	private void showNewMsgNotifcation(ChatModel model){
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.ybicon,
				"ybn新消息", System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		Intent i = new Intent();
		i.setClass(this, ChatActivity.class);
		i.putExtra("f_uid", model.getU_id());
		i.putExtra("u_name", model.getU_name());
		i.putExtra("avatar", model.getAvatar());
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), R.string.app_name, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String nType = "";
		if(model.getVoice_url()!=null&&model.getVoice_url().length()>7){
			nType="[语音]";
		}else if(model.getImg_url()!=null&&model.getImg_url().length()>7){
			nType="[图片]";
		}else{
			if(model.getText().length()>0){
				if(model.getText().length()>8){
					nType=model.getText().substring(0, 8)+"...";
				}else{
					nType=model.getText();
				}
			}
		}
		n.setLatestEventInfo(getApplicationContext(),
				"ybn新消息", model.getU_name()+":" + nType,
				contentIntent);
		nm.notify(R.string.app_name, n);
	}
	private static final String NEW_MESSAGE_TITLE="ybn新消息";
	/**
	 * A push must have at least four comma-separated fields. Field 0 is the type, field 1 the
	 * count of new chat messages and, for type 0 only, field 3 the count of new order messages;
	 * field 2 is not read. For example, "0,2,x,1" queues both fetches and "0,0,x,0" queues
	 * neither. Other types are ignored. A non-numeric field 0 or 1, or field 3 for type 0, makes
	 * Integer.valueOf throw out of this method.
	 */
	public void onPush(String result) {
		Log.e(TAG, "----------onPush:" + result);
		if (result == null || "".equals(result))
			return;
		String[] flag = result.split(",");
		if (flag == null || flag.length < 4)
			return;
		int message = Integer.valueOf(flag[1]);
		int type = Integer.valueOf(flag[0]);
		if (type == 0) { // 正常聊天消息
			if (message > 0) {
				// The counts only decide whether to fetch; what gets stored comes from the server
				// reply, read off the UI thread inside the task.
				TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

					@Override
					public void onTaskNumChanged(int arg0) {
					}

					@Override
					public void execute() {
						String jsonData = IMNetUtil.chat_getnew(getApplicationContext(), IMToolsUtil.app_id, IMSharedUtil.getUserId(getApplicationContext()), null);
						Log.e(TAG, "=======ArrayList<ChatModel>  jsonData====\n "+jsonData);
						ChatListBean bean = IMParserJson.chatList(jsonData);
						// The error code is compared as the string "0"; a failed or unparsed reply
						// stores nothing, but the broadcast below is still sent.
						if (bean != null && bean.getErrcode().equals("0")) {
							ArrayList<ChatModel> list = bean.getChat();
							if (list != null && list.size() > 0) {
								ChatModel model = null;
								for (int i = 0; i < list.size(); i++) {
									model = list.get(i);
									// Private messages are keyed by the sender's u_id, while group
									// messages below are keyed by chat_grp_id.
									IMDBAdapter.createDBAdapter(getApplicationContext()).addTalk(model.getU_id(),
											model.getChat_grp_id(), model.getTitle(),
											model.getU_id(), model.getAvatar(), model.getU_name(),
											model.getText(), model.getImg_url(), model.getVoice_url(),
											model.getTime(), IMSharedUtil.getUserId(getApplicationContext()), 0, 1, 0, IMSharedUtil.getUserId(getApplicationContext()));
									// One notification is posted per message, but they share one
									// id, so only the last stays visible.
									if(show_notify){
										// Copied into a final local because the loop variable is
										// reassigned and the anonymous Runnable can only capture
										// final values.
										final ChatModel model2=model;
										//新建聊天消息Notify
										handler.post(new Runnable(){
											@Override
											public void run() {
												showNewMsgNotifcation(model2);
											}
											
										});
									}
								}
								//新私聊消息提示声音总开关
								if(IMSharedUtil.getMSetSound(getApplicationContext())){
									// Sound and vibration play once per batch, and only when the
									// private list was not empty.
									AudioUtil.initBasicSound(getApplicationContext());
									AudioUtil.playBasicSound();
								}
								if(IMSharedUtil.getMSetShake(getApplicationContext())){
									AudioUtil.playBasicShake(getApplication(), 400);
								}
							}
							// The group list is handled whether or not the private list had
							// entries.
							ArrayList<ChatModel> grplist = bean.getChat_grp();
							Log.e(TAG, "=======ArrayList<ChatModel>====\n "+grplist);
							if (grplist != null && grplist.size() > 0) {
								for (int i = 0; i < grplist.size(); i++) {
									final ChatModel model = grplist.get(i);
									IMDBAdapter.createDBAdapter(getApplicationContext()).addTalk(
											model.getChat_grp_id(), model.getChat_grp_id(), model.getTitle(),
											model.getU_id(), model.getAvatar(), model.getU_name(),
											model.getText(), model.getImg_url(), model.getVoice_url(),
											model.getTime(), IMSharedUtil.getUserId(getApplicationContext()), 0, 1, 0, IMSharedUtil.getUserId(getApplicationContext()));
									if(show_notify){
										//新建聊天消息Notify
										handler.post(new Runnable(){
											@Override
											public void run() {
											NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
											Notification n = new Notification(R.drawable.ybicon,
													"ybn新消息", System.currentTimeMillis());
											n.flags = Notification.FLAG_AUTO_CANCEL;
											Intent i = new Intent();
											i.setClass(ChatService.this, ChatActivity.class);
											i.putExtra("f_uid", model.getU_id());
											i.putExtra("u_name", model.getU_name());
											i.putExtra("avatar", model.getAvatar());
											// Group notifications add grp_chat_id and show only
											// the preview, without the sender name.
											i.putExtra("grp_chat_id", model.getChat_grp_id());
											i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
											PendingIntent contentIntent = PendingIntent.getActivity(
													getApplicationContext(), R.string.app_name, i,
													PendingIntent.FLAG_UPDATE_CURRENT);
											String nType = "";
											if(model.getVoice_url()!=null&&model.getVoice_url().length()>7){
												nType="[语音]";
											}else if(model.getImg_url()!=null&&model.getImg_url().length()>7){
												nType="[图片]";
											}else{
												if(model.getText().length()>0){
													if(model.getText().length()>8){
														nType=model.getText().substring(0, 8)+"...";
													}else{
														nType=model.getText();
													}
												}
											}
											n.setLatestEventInfo(getApplicationContext(),
													"ybn新消息", "" + nType,
													contentIntent);
											nm.notify(R.string.app_name, n);
											}
											
										});
									}								
								}
								//新群聊消息提示声音总开关
								if(IMSharedUtil.getMSetSound(getApplicationContext())){
									AudioUtil.initBasicSound(getApplicationContext());
									AudioUtil.playBasicSound();
								}
								if(IMSharedUtil.getMSetShake(getApplicationContext())){
									AudioUtil.playBasicShake(getApplication(), 400);
								}
							}
							
							// Posted after any successful parse, even when both lists were empty.
							EventBus.getDefault().post("talk_message_update");
						}
						// Sent after every chat fetch, failed or not, so receivers refresh either
						// way.
						Intent intent = new Intent();
						intent.setAction(IMToolsUtil.message_action);
						getApplicationContext().sendBroadcast(intent);
					}
				});

			}
			
			// Checked independently of field 1, so one push can trigger both fetches.
			int ld_message = Integer.valueOf(flag[3]);
			if (ld_message > 0) {
				TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

					@Override
					public void onTaskNumChanged(int arg0) {
					}

					@Override
					public void execute() {
						// Order messages come only from the chat_grp list of this reply and are
						// stored with their order id through addLDTalk; this path plays no sound
						// or vibration.
						String jsonData = IMNetUtil.getordernew(getApplicationContext(), IMToolsUtil.app_id, IMSharedUtil.getUserId(getApplicationContext()), null);
						ChatListBean bean = IMParserJson.chatList(jsonData);
						if (bean != null && bean.getErrcode().equals("0")) {
							ArrayList<ChatModel> grplist = bean.getChat_grp();
							if (grplist != null && grplist.size() > 0) {
								for (int i = 0; i < grplist.size(); i++) {
									final ChatModel model = grplist.get(i);
									IMDBAdapter.createDBAdapter(getApplicationContext()).addLDTalk(
											model.getChat_grp_id(), model.getOrder_id(),model.getChat_grp_id(), model.getTitle(),
											model.getU_id(), model.getAvatar(), model.getU_name(),
											model.getText(), model.getImg_url(), model.getVoice_url(),
											model.getTime(), IMSharedUtil.getUserId(getApplicationContext()), 0, 1, 0, IMSharedUtil.getUserId(getApplicationContext()));
									if(show_notify){
									//新建聊天消息Notify
									handler.post(new Runnable(){
										@Override
										public void run() {
										NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
										Notification n = new Notification(R.drawable.ybicon,
												"ybn新消息", System.currentTimeMillis());
										n.flags = Notification.FLAG_AUTO_CANCEL;
										Intent i = new Intent();
										i.setClass(ChatService.this, ChatActivity.class);
										i.putExtra("f_uid", model.getU_id());
										i.putExtra("u_name", model.getU_name());
										i.putExtra("avatar", model.getAvatar());
										i.putExtra("grp_chat_id", model.getChat_grp_id());
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										PendingIntent contentIntent = PendingIntent.getActivity(
												getApplicationContext(), R.string.app_name, i,
												PendingIntent.FLAG_UPDATE_CURRENT);
										// The body is "聊单" followed by the full text, with no
										// truncation and no voice or image tags.
										n.setLatestEventInfo(getApplicationContext(),
												"ybn新消息", "聊单" + model.getText(),
												contentIntent);
										nm.notify(R.string.app_name, n);
										}
									});
									}
								}
								
							}
						}
						Intent intent = new Intent();
						// Sent after every order fetch, failed or not.
						intent.setAction(IMToolsUtil.ld_message_action);
						getApplicationContext().sendBroadcast(intent);
					}
				});
			}
		}
	}
}
