/*
 * Shows one conversation, private by f_uid or group by grp_chat_id, from the local database, and
 * sends text, voice clips, pictures and map locations in it. onCreate reads the intent extras,
 * wires the input row and queues refreshChat, which counts and fetches rows on a data task and
 * swaps them into mChatList on the UI thread. sendChat stores each outgoing message first, queues
 * its upload, then marks the stored row by its time stamp as sent or failed and refreshes again.
 * recordName from a recording and imageUri, imagePath and imageDegree from onActivityResult feed
 * the next sendChat, which clears them. A message_action receiver, active between onStart and
 * onStop, triggers refreshes, and a second receiver hides the more panel.
 */
package com.dalmelix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.FileManager;
import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.ChatAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.model.UserInfoBean;
import com.dalmelix.net.IMHttpUtil;
import com.dalmelix.ui.CustomProgressDialog;
import com.dalmelix.ui.MyGridView;
import com.dalmelix.util.AudioUtil;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the click listener for the back and profile buttons, the voice/keyboard toggle and the
 * add/send button, all dispatched by view id in onClick.
 */
public class ChatActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = "ChatActivity";

	/**
	 * Static, so every instance shares it; onCreate and onDestroy reset it to false, and onRestart
	 * finishes the activity when it is true at that moment.
	 */
	public static boolean isNeedFinish = false;
	private Context mContext;

	/**********************头部***********************/
	private View topView;
	private TextView topTitle;
	private Button topLeft;
	private Button topRight;//好友资料

	private RelativeLayout layout_2;

	/**********************列表***********************/
	private boolean isLongTouch;

	/**
	 * Created once, by the first refresh that reaches the UI thread; later refreshes hand it the
	 * same mChatList through setDataResourse.
	 */
	private ChatAdapter mChatAdapter;
	/**
	 * Kept by the text watcher; onClick uses it to choose between sending text and opening the
	 * picture chooser.
	 */
	private boolean hasTest;// 输入框是否有文本
	/**
	 * Flipped by the chat_change click; true shows the hold-to-talk button in place of the text
	 * box.
	 */
	private boolean isRecord;// 是否是录音模式

	private ListView mListView;
	/**
	 * Refilled only on the UI thread inside refreshChat and shared with the adapter as its data.
	 */
	private ArrayList<ChatModel> mChatList;
	private HashMap<Integer, Boolean> mChatMap;
	private EditText mEditText;
	private ImageView mChange;
	private Button mRecord;
	private TextView mAdd;
	private ImageView mFace; //表情
	private IntentFilter intentFilter;
	private MessageNewReciver mMessageNewReciver;
	private PhotoPickHidenReceiver mPhotoPickHidenReceiver;

	private CustomProgressDialog mRecorderPd;
	/**
	 * Returned by AudioUtil.recordStart on a long press and passed to recordStop on release; null
	 * when recording could not start.
	 */
	private MediaRecorder recorder;

	/**
	 * Seconds shown in the recording dialog, advanced by message 200 on mTimeHandler.
	 */
	private int mTime;

	private View moreView;
	private ViewPager mPager;
	private ArrayList<MyGridView> pageviewlist;

	/**
	 * Bytes of the clip and picture being sent; sendChat resets both at its start and copies them
	 * into locals before queuing the upload.
	 */
	private byte[] voice = null;
	private byte[] pic = null;

	// 显示录音时间
	private Handler mTimeHandler = new Handler( ) {

		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 200) {
				mTime++;
				mRecorderPd.setMessage("正在录制" + mTime + "秒");
				mTimeHandler.sendEmptyMessageDelayed(200, 1000);
			}
		}
	};

	/**
	 * Paging inputs to refreshChat; page stays 1 in this code, so each refresh passes count minus
	 * 10 and 10 to the query.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int count = 0;
	private int type;

	/**
	 * imagePath, imageDegree and imageUri are set by onActivityResult and read by the next
	 * sendChat(false).
	 */
	private String imagePath;// 图库获取图片返回的路径
	private String photoFileStr;// 拍照存储地址
	private String imageName;// 图片名称
	private String recordName;// 本地录音名称

	private Bitmap bitmap;// 发布的Bitmap
	private Bitmap preBitmap;// 本地压缩Bitmap
	private Uri imageUri;// 图片地址来源：相机/图库
	private int imageDegree;// 图片旋转的角度
	private Button cameraView;
	private Button picView;

	/**
	 * Set by a location result so the next sendChat(true) replaces the typed text with the
	 * location string.
	 */
	private boolean isSendMap;
	private double latitude;// 纬度
	private double longitude;// 经度
	private String addrStr;

	/**********************传入参数***********************/

	private String mes = "点击获取更多聊天记录";
	private String f_uid;
	private String u_name;
	private String title;
	private String avatar;
	private String grp_chat_id;
	private int unReadNum;
	private boolean hiddentop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dalmelix_chat_layout);
		// Reset on each creation so a flag left true by an earlier instance does not finish this
		// one at its first restart.
		this.isNeedFinish = false;
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mContext = this;

		/***********************判断网络状态***************************/
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		/***********************初始化全局参数***************************/
		hiddentop = getIntent().getBooleanExtra("hiddentop", false);

		f_uid = getIntent().getStringExtra("f_uid");
		u_name = getIntent().getStringExtra("u_name");
		title = getIntent().getStringExtra("title");
		Log.e(TAG," getExtra-- title="+title+", --u_name ="+u_name+", --f_uid ="+f_uid);
		avatar = getIntent().getStringExtra("avatar");
		grp_chat_id = getIntent().getStringExtra("grp_chat_id");
		unReadNum = getIntent().getIntExtra("unReadNum", 0);
		mChatList = new ArrayList<ChatModel>();
		mChatMap = new HashMap<Integer, Boolean>();
		mRecorderPd = CustomProgressDialog.createDialog(this);

		/**********************初始化头部***********************/
		topView = (View) findViewById(R.id.top_view);
		topTitle = (TextView) topView.findViewById(R.id.dalmelix_top_title);
		// Falls back to the friend name when no title extra is given.
		title = title != null ? title : u_name;
		// An f_uid of "1" gets a fixed header text, no profile button, no voice or face toggles,
		// and an add button that always reads as send.
		if ("1".equals(f_uid))
			topTitle.setText("意见反馈");
		else
			topTitle.setText("" + title);
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setTextSize(15);
		if ("1".equals(f_uid)) {
			topRight.setVisibility(View.INVISIBLE);
			topRight.setText("| 好友资料");
		} else {
			topRight.setVisibility(View.VISIBLE);
			topRight.setOnClickListener(this);
			topRight.setText(grp_chat_id == null ? "好友资料" : "群组资料");
		}

		if (hiddentop)
			topView.setVisibility(View.GONE);

		layout_2 = (RelativeLayout) findViewById(R.id.ll_facechoose);

		mListView = (ListView) findViewById(R.id.chat_listview);
		mEditText = (EditText) findViewById(R.id.chat_edittext);
		mChange = (ImageView) findViewById(R.id.chat_change);
		mRecord = (Button) findViewById(R.id.chat_record);
		mAdd = (TextView) findViewById(R.id.chat_add);
		mFace = (ImageView) findViewById(R.id.chat_face);
		if ("1".equals(f_uid)) {
			mChange.setVisibility(View.GONE);
			mFace.setVisibility(View.GONE);
			mAdd.setBackgroundResource(R.drawable.btn_bg_corner);
			mAdd.setTextColor(Color.WHITE);
			mAdd.setText("发送");
		} else {
			mChange.setVisibility(View.VISIBLE);
			mFace.setVisibility(View.VISIBLE);
			mAdd.setBackgroundResource(R.drawable.dalmelix_add);
		}
		moreView = findViewById(R.id.more);

		mChange.setOnClickListener(this);
		mAdd.setOnClickListener(this);

		// Returning false lets the EditText still handle the touch itself after the keyboard is
		// requested.
		mEditText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					IMToolsUtil.showSoftKeyboard(mContext, mEditText);
				}
				return false;
			}
		});

		// Switches the add button between its send look and the plus icon and keeps hasTest in
		// step; temp holds the latest text passed to onTextChanged.
		mEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					hasTest = true;
					mAdd.setBackgroundResource(R.drawable.btn_bg_corner);
					mAdd.setTextColor(Color.WHITE);
					mAdd.setText("发送");
				} else {
					hasTest = false;

					// In chat "1" the button keeps its send look even when the box is empty.
					if ("1".equals(f_uid)) {
						mAdd.setBackgroundResource(R.drawable.btn_bg_corner);
						mAdd.setTextColor(Color.WHITE);
						mAdd.setText("发送");
					} else {
						mAdd.setBackgroundResource(R.drawable.dalmelix_add);
						mAdd.setText("");
					}
				}
			}
		});

		mRecord.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isLongTouch = true;
				mRecord.setBackgroundResource(R.drawable.dalmelix_btn_y);
				mRecord.setText("松开  结束");
				// Starts at -1 because the first message is sent with no delay and raises it to 0,
				// so the dialog shows 0 seconds at once, then 1, 2 and so on.
				mTime = -1;
				mTimeHandler.sendEmptyMessageDelayed(200, 0);
				if (!mRecorderPd.isShowing()) {
					mRecorderPd.setCancelable(true);
					mRecorderPd.show();
					// 开始录音
					recordName = System.currentTimeMillis() + "";
					recorder = AudioUtil.recordStart(
							IMToolsUtil.localDataPath, recordName);
					// The recorder did not start: no clip is offered, and the release does nothing.
					if (recorder == null) {
						recordName = null;
						isLongTouch = false;
						mTimeHandler.removeMessages(200);
						mRecorderPd.dismiss();
						mRecord.setBackgroundResource(R.drawable.dalmelix_btn_n);
						mRecord.setText("按住  说话");
					}
				}
				return true;
			}
		});
		mRecord.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a press that began a recording is handled here; returning false otherwise
				// leaves the button's normal click and long-press detection running.
				if (isLongTouch) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mRecord.setBackgroundResource(R.drawable.dalmelix_btn_n);
						mRecord.setText("按住  说话");
						// 停止录音
						AudioUtil.recordStop(recorder);
						mRecorderPd.dismiss();
						// mTime <= 1 means the press was released before about two ticks after the
						// first one. The clip is not offered for sending, and its name is cleared
						// so a later text send does not attach it.
						if (mTime <= 1) {
							mTimeHandler.removeMessages(200);
							recordName = null;
							Toast.makeText(mContext, "录音时间太短",
									Toast.LENGTH_SHORT).show();
						} else {
							mTimeHandler.removeMessages(200);
							Dialog dialog = new AlertDialog.Builder(mContext)
									.setTitle("提示：")
									.setMessage("是否发送录音?")
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// sendChat(false) skips the empty-text check, so the
													// clip goes out with whatever text the box holds,
													// often none.
													sendChat(false);
												}
											})
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Clearing the name keeps the discarded clip out of
													// the next send.
													recordName = null;
												}
											}).create();
							dialog.show();
						}
						isLongTouch = false;
						return true;
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

				}
				return false;
			}
		});

		// Built here but registered in onStart and unregistered in onStop, so incoming-message
		// refreshes happen only while the screen is started.
		intentFilter = new IntentFilter();
		intentFilter.addAction(IMToolsUtil.message_action);
		mMessageNewReciver = new MessageNewReciver();

		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.dalmelix.action.PhotoActivityOver");
		mPhotoPickHidenReceiver = new PhotoPickHidenReceiver();

		// 注册相机返回的广播接收器
		this.registerReceiver(mPhotoPickHidenReceiver, myIntentFilter);

		// Queues the first load; the adapter is created when that load reaches the UI thread.
		refreshChat();
	}

	@Override
	protected void onStart() {
		Log.e("Chat", "onStart --grp_chat_id--->" + grp_chat_id);
		// For a group, a non-empty stored group title wins over the extra; otherwise title is
		// shown.
		if (grp_chat_id != null && !"".equals(grp_chat_id)) {

			ChatModel chatModel = IMDBAdapter.createDBAdapter(mContext)
					.queryGrp(grp_chat_id,
							IMSharedUtil.getUserId(mContext));

			if (chatModel != null && chatModel.getTitle() != null && !"".equals(chatModel.getTitle())) {
				topTitle.setText(chatModel
						.getTitle());
			}else{
				topTitle.setText(title);
			}

		}
		// 改变群聊/私聊全部设置为已读
		if (grp_chat_id != null && !"".equals(grp_chat_id))
			IMDBAdapter.createDBAdapter(mContext).updateTalkGrpReadById(
					grp_chat_id, IMSharedUtil.getUserId(mContext));
		else
			IMDBAdapter.createDBAdapter(mContext).updateTalkReadById(f_uid,
					IMSharedUtil.getUserId(mContext));

		// 通知更新未读数
		if (unReadNum > 0) {
			Log.e("chatlist", "will update unread:" + unReadNum);
			Intent intent = new Intent();
			intent.setAction(IMToolsUtil.message_action);
			sendBroadcast(intent);
		}

		this.registerReceiver(mMessageNewReciver, intentFilter);
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.e("chatImage", "onStop");
		// 取消注册广播接收器
		this.unregisterReceiver(mMessageNewReciver);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 取消注册广播接收器
		this.unregisterReceiver(mPhotoPickHidenReceiver);
		this.isNeedFinish = false;
		Log.e("chatImage", "onDestroy");
		try {
			mTimeHandler.removeMessages(200);
			// If no refresh has reached the UI thread yet the adapter is still null; the exception
			// is caught so super.onDestroy still runs.
			mChatAdapter.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * 读取照片exif信息中的旋转角度 返回照片旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return 角度
	 */
	public static int readPictureDegree(String path) {
		// ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180 and 270; a missing tag, any other
		// value, or an IOException reading the file gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle旋转角度
	 * @param bitmap图片原图
	 * @return 旋转后图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// Returns a new, filtered bitmap rotated by angle; for 90 or 270 the size swaps, so a
		// 400x300 picture comes back 300x400.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);// 建立新的bitmap，在这个过程bitmap的图片不变，但是方向改变了
		return resizedBitmap;
	}

	/**
	 * hasText true sends typed text or a pending location; false sends what is pending, a clip or
	 * a picture, with the trimmed box text. The stored row is found again later by chat id, group
	 * id, user id and the time string taken here, and marked 1 on success or 0 on failure.
	 */
	private void sendChat(final boolean hasText) {
		String textCache;
		final String text;

		textCache = mEditText.getText().toString().trim();
		if (hasText) {
			if (isSendMap) {
				isSendMap = false;
				// With latitude 31.2, longitude 121.5 and address X the text becomes
				// MapLocation#31.2#121.5#X; any typed text is dropped.
				textCache = "MapLocation#" + latitude + "#" + longitude + "#"
						+ addrStr;
			} else if (textCache == null || "".equals(textCache)) {
				Toast.makeText(mContext, "发送内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		text = textCache;
		// The box is cleared before the upload, so a failed send does not put the text back.
		mEditText.setText("");

		// Reset so bytes from the previous send are never attached again.
		voice = null;

		// The clip is attached only if its file exists, but recordName is stored in the row either
		// way.
		if (recordName != null && !"".equals(recordName)) {
			File file = new File(IMToolsUtil.localDataPath, recordName);
			if (file != null && file.exists()) {
				// 把文件变成byte[]
				voice = FileManager.instantiate(IMToolsUtil.localDataPath)
						.getBytes(file);
			}
		}

		pic = null;
		imageName = null;
		// Picture work runs only for sendChat(false); a text send with a pending imageUri stores
		// no picture, and imageUri is still cleared at the end.
		if (imageUri != null) {
			if (hasText) {
				// 没有图片
			} else {
				Log.e("chatImage", "缩略前" + new Date().toLocaleString());
				// Builds the thumbnail from imagePath, rotated by imageDegree, and saves it in the
				// local cache under the MD5 of the base URL plus imageName, the key the full-size
				// copy extends with "big".
				Bitmap orBitmap = ImageManager.instantiate(
						IMToolsUtil.localDataPath).getBitmapFromPath(imagePath,
						160.0F);
				// 存储文件名为md5（联网地址）；
				if (imageDegree == 0)
					preBitmap = orBitmap;
				else
					preBitmap = rotaingImageView(imageDegree, orBitmap);

				// 计算存储尺寸
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Returning here leaves the message neither stored nor sent.
				if (preBitmap == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "没有获取到图片",
									Toast.LENGTH_SHORT).show();
							return;
						}
					});
					return;
				}
				// The quality-20 JPEG is encoded only to measure and show its byte count; this
				// stream is not sent.
				preBitmap.compress(CompressFormat.JPEG, 20, baos);
				final int presize = baos.toByteArray().length;
				// The full local path, stored in the row and used in both cache keys.
				imageName = ImageManager.mLocalImagePath
						+ System.currentTimeMillis() + ".jpg";
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "图片尺寸：" + presize + "Bytes",
								Toast.LENGTH_SHORT).show();
					}
				});
				Log.e("ChatImage", "size:" + presize + "Bytes");

				ImageManager.instantiate(IMToolsUtil.localDataPath).saveBitmap(
						preBitmap,
						IMMD5Util.md5To32("http://203.0.113.10:8082/"
								+ imageName));
				Log.e("chatImage", "缩略后" + new Date().toLocaleString());
			}
		}
		// 存储到数据库
		Log.e("chatImage", "入库前" + new Date().toLocaleString());
		// The same key as the first addTalk argument, so updateTalkSendFlag finds this row.
		final String t_id=grp_chat_id!=null&&!"".equals(grp_chat_id)?grp_chat_id:f_uid;
		final String time = IMToolsUtil.getNewDate();
		String myName = IMSharedUtil.getUserName(mContext);
		IMDBAdapter.createDBAdapter(mContext).addTalk(
				grp_chat_id != null && !"".equals(grp_chat_id) ? grp_chat_id
						: f_uid, grp_chat_id, title,
				IMSharedUtil.getUserId(mContext),
				avatar, myName == null ? "我" : myName, text, imageName,
				recordName, time, f_uid, 1,
				2, 1,IMSharedUtil.getUserId(mContext));
		Log.e("chatImage", "入库后" + new Date().toLocaleString());
		Log.e("chat", "f_uid: " + f_uid);
		Log.e("chat", "u_id: " + IMSharedUtil.getUserId(mContext));

		refreshChat();

		// Non-null only when a thumbnail was made earlier in this call, so the full picture is
		// decoded again from imageUri only for picture sends.
		if (preBitmap != null) {
			Bitmap orBitmap = decodeUriAsBitmap(imageUri);
			// 压缩图片小于100kb
			pic = ImageManager.instantiate(IMToolsUtil.localDataPath)
					.compressBitmapToBelow100b(orBitmap, true);

			if (imageDegree == 0)
				bitmap = orBitmap;
			else {
				// When rotation is needed pic is compressed again from the rotated copy, so the
				// upload matches the thumbnail's orientation.
				bitmap = rotaingImageView(imageDegree, orBitmap);
				pic = ImageManager.instantiate(IMToolsUtil.localDataPath)
						.compressBitmapToBelow100b(bitmap, true);
			}

			// Integer division, so 51,200 bytes shows as 50 KB and anything under 1,024 bytes as
			// 0.
			final int size = pic.length / 1024;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "图片尺寸：" + size + "KB",
							Toast.LENGTH_SHORT).show();
				}
			});
			Log.e("ChatImage", "size:" + size + "KB");
		}

		// 发送到服务器
		final byte[] sendPic = pic;
		final byte[] sendVoice = voice;
		// Groups use chat_sendgrp with the group id, others chat_send with f_uid; a parsed reply
		// with errcode 0 counts as success, a null bean or any other code as failure.
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int paramInt) {

			}

			@Override
			public void execute() {
				Log.e("chatImage", "发送前" + new Date().toLocaleString());
				String jsonData = null;
				if (grp_chat_id != null && !"".equals(grp_chat_id))
					jsonData = IMNetUtil.chat_sendgrp(mContext,
							IMToolsUtil.app_id,
							IMSharedUtil.getUserId(mContext), grp_chat_id,
							text, sendPic, sendVoice, null);
				else
					jsonData = IMNetUtil.chat_send(mContext,
							IMToolsUtil.app_id,
							IMSharedUtil.getUserId(mContext), f_uid, text, sendPic,
							sendVoice, null);
				Log.e("chatImage", "发送后" + new Date().toLocaleString());
				Log.e("ChatActivity", "发送聊天信息jsonData = " + jsonData);
				BaseBean base = IMParserJson.base(jsonData);
				if (base != null && base.getErrcode() == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 更新数据库
							IMDBAdapter.createDBAdapter(mContext)
									.updateTalkSendFlag(
											t_id, grp_chat_id,
											IMSharedUtil.getUserId(mContext),
											time, 1);
							refreshChat();

							// 通知更新列表数据
							Intent intent = new Intent();
							intent.setAction(IMToolsUtil.message_action);
							sendBroadcast(intent);

							Toast.makeText(mContext, "发送成功",
									Toast.LENGTH_SHORT).show();

						}
					});
				} else {
					if (base != null) {
						Log.e("chatImage", base.getErrcode() + "");
					} else {
						Log.e("chatImage", "bean为空");
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							IMDBAdapter
									.createDBAdapter(mContext)
									.updateTalkSendFlag(
											t_id,
											grp_chat_id,
											IMSharedUtil.getUserId(mContext),
											time, 0);
							refreshChat();
							Toast.makeText(mContext,
									IMToolsUtil.connect_error,
									Toast.LENGTH_SHORT).show();
							return;
						}
					});
				}
			}
		});

		// The full-size bitmap is written on a background task from copies taken here, so a later
		// send cannot change the name or picture it saves. imageName and bitmap are cleared there.
		if (bitmap != null) {
			Log.e("chatImage", "保存前" + new Date().toLocaleString());
			// 图片目录
			File dir = new File(ImageManager.mLocalImagePath);
			Log.e("chatImage", ImageManager.mLocalImagePath);
			if (!dir.exists()) {
				Log.e("chatImage", "新建图片目录");
				dir.mkdir();
			}

			// 原图存缓存
			final Bitmap saveBitmap = bitmap;
			final String saveName = imageName;
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
				@Override
				public void onTaskNumChanged(int paramInt) {

				}

				@Override
				public void execute() {
					// 存原图
					ImageManager.instantiate(IMToolsUtil.localDataPath)
							.saveBitmap(
									saveBitmap,
									IMMD5Util.md5To32("http://203.0.113.10:8082/"
											+ saveName + "big"));
					imageName = null;
					bitmap = null;
					Log.e("chatImage", "保存后" + new Date().toLocaleString());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshChat();
						}
					});
				}
			});
		}

		// These are cleared after the tasks are queued. The tasks keep text, pic and voice in
		// their own captured locals.
		preBitmap = null;
		imageUri = null;
		recordName = null;
	}

	/**
	 * The refresh is queued from inside another data task rather than directly.
	 */
	private void chatNew() {
		// 刷新聊天记录
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int paramInt) {
			}

			@Override
			public void execute() {
				refreshChat();
			}
		});
	}

	/**
	 * Counts this chat's rows, fetches with count - page*pageSize and page*pageSize (count 25
	 * gives 15 and 10, count 4 gives -6 and 10), then swaps the result into mChatList on the UI
	 * thread.
	 */
	private void refreshChat() {//初始化并获取数据
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int paramInt) {
			}

			@Override
			public void execute() {
				ArrayList<ChatModel> tempList = null;
				// 根据条件获取数据源
				if (grp_chat_id != null && !"".equals(grp_chat_id)) {
					count = IMDBAdapter.createDBAdapter(
							getApplicationContext()).queryTalkGrpCount(
							grp_chat_id, IMSharedUtil.getUserId(mContext));
					tempList = IMDBAdapter
							.createDBAdapter(getApplicationContext())
							.queryTalkGrpAll(
									grp_chat_id,
									IMSharedUtil.getUserId(mContext),
									count - page * pageSize, page * pageSize);
					Log.e("cyempSerice", "=====grp_chat_id=============:"+ grp_chat_id+", tempList:"+tempList);
				} else {
					count = IMDBAdapter.createDBAdapter(
							getApplicationContext()).queryTalkFriendCount(f_uid,
									IMSharedUtil.getUserId(mContext));
					Log.e("chat", "聊天记录总数：" + count);
					tempList = IMDBAdapter.createDBAdapter(
							getApplicationContext()).queryTalkFriendAll(f_uid,
									IMSharedUtil.getUserId(mContext),
									(count - page * pageSize), (page * pageSize));
				}

				// The rows are gathered on the task thread; mChatList, the adapter's own list, is
				// refilled on the UI thread only, where the list view lays it out.
				final ArrayList<ChatModel> rows = new ArrayList<ChatModel>();
				if (tempList != null && tempList.size() > 0) {
					for (int i = 0; i < tempList.size(); i++) {
						ChatModel temp = (ChatModel) tempList.get(i);
						if (temp != null) {
							rows.add((ChatModel) tempList.get(i));
							// For rows with userflag 0, hasVoice false and a voice path, the
							// cached file for the base URL plus that path, keyed by its MD5,
							// decides hasVoice; every other row, even one already marked, is set
							// false. rows holds the same objects, so the flags reach the adapter.
							if (tempList.get(i).getUserflag() == 0
									&& !tempList.get(i).isHasVoice()
									&& tempList.get(i).getVoice_url() != null
									&& !"".equals(tempList.get(i)
											.getVoice_url())) {
								String voice_url = "http://203.0.113.10:8082/"
										+ tempList.get(i).getVoice_url();
								File voiceFile = FileManager.instantiate(
										IMToolsUtil.localDataPath).getFile(
										voice_url,
										IMMD5Util.md5To32(voice_url));
								if (voiceFile != null && voiceFile.exists())
									tempList.get(i).setHasVoice(true);
							} else {
								tempList.get(i).setHasVoice(false);
							}
						}
					}
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mChatList.clear();
						mChatList.addAll(rows);
						// The group flag is true whenever grp_chat_id is non-null.
						if (mChatAdapter == null) {
							mChatAdapter = new ChatAdapter(ChatActivity.this,
									mContext, mChatList,
									grp_chat_id == null ? false : true);
							mListView.setAdapter(mChatAdapter);
						} else
							mChatAdapter.setDataResourse(mChatList);
					}
				});
			}
		});
	}

	/**
	 * Checks the same voice rows as refreshChat but with one image-manager task per row, captured
	 * by index; a found file flips that row's flag and hands mChatList to the adapter again.
	 */
	private void loadVoice(final ArrayList<ChatModel> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUserflag() == 0 && !list.get(i).isHasVoice()
					&& list.get(i).getVoice_url() != null
					&& !"".equals(list.get(i).getVoice_url())) {
				final int index = i;
				TaskManagerFactory.createImageTaskManager().addTask(new ITask() {
					@Override
					public void onTaskNumChanged(int paramInt) {
					}

					@Override
					public void execute() {
						String voice_url = "http://203.0.113.10:8082/"
								+ list.get(index).getVoice_url();
						File file = FileManager.instantiate(
								IMToolsUtil.localDataPath).getFile(voice_url,
								IMMD5Util.md5To32(voice_url));
						if (file != null && file.exists()) {
							list.get(index).setHasVoice(true);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (mChatAdapter == null) {
										mChatAdapter = new ChatAdapter(
												ChatActivity.this, mContext,
												mChatList,
												grp_chat_id == null ? false
														: true);
										mListView.setAdapter(mChatAdapter);
									} else
										mChatAdapter.setDataResourse(mChatList);
								}
							});
						} else
							list.get(index).setHasVoice(false);
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dalmelix_top_left) {
			this.finish();
		}else if (v.getId() == R.id.dalmelix_top_right) {
			// A non-empty group id opens the group info screen with its name; otherwise the
			// friend's profile by f_uid.
			if (grp_chat_id != null && !"".equals(grp_chat_id)) {
				Intent intent = new Intent();
				intent.setClass(mContext, QunInfoActivity.class);
				intent.putExtra("qunName", title);
				intent.putExtra("chat_grp_id", grp_chat_id);
				startActivity(intent);
			} else{//私聊资料
				Intent intent=new Intent(mContext,PersonalInfoActivity.class);
				intent.putExtra("u_id", f_uid);
				startActivity(intent);
			}

		}else if (v.getId() == R.id.chat_change) {
			// Either direction hides the more panel; entering voice mode also hides the keyboard
			// and empties the box, which through the watcher clears hasTest.
			if (isRecord) {
				isRecord = false;
				mChange.setImageResource(R.drawable.btn_speechsounds_56_55);
				mEditText.setVisibility(View.VISIBLE);
				mRecord.setVisibility(View.GONE);
				moreView.setVisibility(View.GONE);
			} else {
				isRecord = true;
				IMToolsUtil.hideSoftKeyboard(mContext, topView);
				mChange.setImageResource(R.drawable.dalmelix_keyboard);
				mEditText.setText("");
				mEditText.setVisibility(View.GONE);
				mRecord.setVisibility(View.VISIBLE);
				moreView.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.chat_add) {
			if (hasTest) {
				sendChat(true);
			} else {
				// With an empty box chat "1" does nothing; other chats toggle the more panel and
				// open the picture chooser.
				if(!"1".equals(f_uid)){
					IMToolsUtil.hideSoftKeyboard(mContext, topView);
					if (layout_2.getVisibility() == View.VISIBLE) {
						layout_2.setVisibility(View.GONE);
					}
					if (moreView.getVisibility() == View.VISIBLE) {
						moreView.setVisibility(View.GONE);
					} else {
						moreView.setVisibility(View.VISIBLE);
					}
	
					Intent intent = new Intent();
					intent.setClass(mContext, ChoicePhotoURIActivity.class);
					intent.putExtra("no_jq", true);
					// 创建图片存储的文件夹
					File dir = new File(ImageManager.mLocalImagePath);
					Log.e("photo", ImageManager.mLocalImagePath);
					if (!dir.exists()) {
						Log.e("chatImage", "新建图片目录");
						dir.mkdir();
					}
					// This path only reaches the chooser as ex_uri; onActivityResult replaces
					// imageUri with the uri it returns.
					String photoFileStr = ImageManager.mLocalImagePath
							+ System.currentTimeMillis() + ".jpg";
					imageUri = Uri.fromFile((new File(photoFileStr)));
					Bundle bundle = new Bundle();
					bundle.putParcelable("ex_uri", imageUri);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			}
		}

	}

	/**
	 * Returns null when the stream cannot be opened; decodeStream also gives null for data it
	 * cannot decode.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("chatImage", "获取图片（图库、拍照）返回");
		// A missing result clears imageUri so a stale picture is not sent later.
		if (data == null) {
			Log.e("chatImage", "data为空");
			imageUri = null;
		} else {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				Log.e("chatImage", "没有URI");
				imageUri = null;
			} else {
				imageUri = (Uri) bundle.getParcelable("uri");
				Log.e("chatImage", "type" + type + "获取到图片:" + imageUri);
				// The result code picks the branch: 1 reads path and orientation from the content
				// row, 2 takes the file path and EXIF rotation, 3 carries a location; any other
				// clears imageUri.
				if (resultCode == 1) {
					ContentResolver cr = this.getContentResolver();
					Cursor cursor = cr.query(imageUri, null, null, null, null);
					if (cursor != null) {
						cursor.moveToFirst();
						imagePath = cursor.getString(cursor
								.getColumnIndex("_data"));
						String degree = cursor.getString(cursor
								.getColumnIndex("orientation"));
						// If the orientation cannot be parsed, imageDegree keeps its previous
						// value.
						try {
							imageDegree = Integer.parseInt(degree);
						} catch (Exception ex) {
							Log.e("chatImage", "旋转角度string转int出错");
							ex.printStackTrace();
						}
						cursor.close();
					}
					Log.e("chatImage", "图库返回的路径：" + imagePath);
					sendChat(false);
				} else if (resultCode == 2) {
					imagePath = imageUri.getPath();
					Log.e("chatImage", "照相返回的路径：" + imagePath);
					imageDegree = readPictureDegree(imageUri.getPath());
					sendChat(false);
				} else if (resultCode == 3) {
					isSendMap = true;
					latitude = data.getExtras().getDouble("latitude");
					longitude = data.getExtras().getDouble("longitude");
					addrStr = data.getExtras().getString("addrStr");
					Log.e("majian", "chat纬度：" + latitude);
					Log.e("majian", "chat经度：" + longitude);
					Log.e("majian", "chat文字地址：" + addrStr);
					sendChat(true);
				} else {
					Log.e("ChatChoice", "type没有值");
					imageUri = null;
				}
			}
		}

	}

	/**
	 * Only hides the given view; no further history is loaded.
	 */
	public void loadMore(TextView view) {
		view.setVisibility(View.GONE);
	}

	class MessageNewReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes only when the network check passes and the action matches; otherwise the
			// broadcast is ignored.
			if (IMHttpUtil.checkNet(mContext) && intent.getAction().equals(IMToolsUtil.message_action)) {
				// 刷新聊天记录
				chatNew();
			}
		}
	}

	/**
	 * 用户信息
	 */
	public static UserInfoBean getUserInfo(String jsonData) {
		// Parses the whole JSON as one UserInfoBean with Gson; any exception is printed and null
		// returned.
		try {

			Type listType = new TypeToken<UserInfoBean>() {
			}.getType();
			Gson gson = new Gson();

			UserInfoBean user = gson.fromJson(jsonData, listType);

			return user;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 隐藏更多布局的广播接收器。
	 * 
	 */
	class PhotoPickHidenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only hides the more panel; the intent's contents are not read.
			moreView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		// The restart still completes through super.onRestart, but the activity is already
		// finishing.
		if (isNeedFinish) {
			this.finish();
		}
		super.onRestart();
	}

}
