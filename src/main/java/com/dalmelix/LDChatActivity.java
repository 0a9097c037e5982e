/*
 * Runs one chat screen, either for a group (when grp_chat_id is non-empty) or for a single
 * partner, with ids and names taken from the launching intent. Typed text, emoticon codes, voice
 * clips recorded while the button is held, and pictures returned by ChoicePhotoActivity all end in
 * sendChat. sendChat queues a task that uploads through IMNetUtil.sendorder and stores the message
 * locally with a success flag. refreshChat then reloads the conversation from the database and
 * appends only rows not yet shown. A broadcast receiver, registered only between onStart and
 * onStop, starts the same reload when a new message arrives.
 */
package com.dalmelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.FileManager;
import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.ChatAdapter;
import com.dalmelix.adapter.FaceAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.net.IMHttpUtil;
import com.dalmelix.ui.CustomProgressDialog;
import com.dalmelix.ui.MyGridView;
import com.dalmelix.util.AudioUtil;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** 聊天界面 **/
public class LDChatActivity extends BaseActivity implements OnClickListener {
	// 顶部布局
	private View topView;
	private TextView topTitle;
	private Button topLeft, topRight;

	private ListView mListView;
	private EditText mEditText;
	private ImageView mChange, mFace;
	private Button mRecord;
	private TextView mAdd;

	// 表情布局
	private MyGridView faceList;

	// 加号扩展布局
	private View moreView;
	// 图片、拍照按钮
	private Button picView, cameraView;

	private IntentFilter intentFilter;
	private MessageNewReciver mMessageNewReciver;

	private Context mContext;

	/**
	 * isRecord tells whether the voice button replaces the text box. isLongTouch is set by a long
	 * click that started a recording, so only the release that ends such a recording stops it.
	 * hasTest tells whether the text box is non-empty, which turns the plus button into a send
	 * button.
	 */
	private boolean isRecord, isLongTouch, hasTest;
	private ChatAdapter mChatAdapter;
	private ArrayList<ChatModel> mChatList;
	/**
	 * Holds the database ids already appended to mChatList; each reload returns the whole history,
	 * so without it every row would be appended again.
	 */
	private HashMap<Integer, Boolean> mChatMap;

	private CustomProgressDialog mRecorderPd;
	/**
	 * Message 200 counts recording seconds: each delivery increments mTime, updates the dialog and
	 * reposts itself one second later, so the chain runs until removeMessages(200). Holding for
	 * 3.5 seconds gives mTime 3.
	 */
	private Handler mTimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				mTime++;
				mRecorderPd.setMessage("正在录制" + mTime + "秒");
				mTimeHandler.sendEmptyMessageDelayed(200, 1000);
			}
		}
	};
	private int mTime;

	/**
	 * grp_chat_id is the conversation key in every database query and also decides between group
	 * and personal info in onClick.
	 */
	private String order_id, f_uid, avatar, u_name, remark, grp_chat_id;
	private Bitmap bitmap;
	/**
	 * Attachments waiting for the next sendChat, which copies and then clears them.
	 */
	private String imageName, recordName;

	private MediaRecorder recorder;
	private boolean hiddentop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dalmelix_chat_layout);
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		hiddentop = getIntent().getBooleanExtra("hiddentop", false);
		f_uid = this.getIntent().getStringExtra("f_uid");
		order_id = this.getIntent().getStringExtra("order_id");

		u_name = this.getIntent().getStringExtra("u_name");
		avatar = this.getIntent().getStringExtra("avatar");
		remark = this.getIntent().getStringExtra("remark");
		grp_chat_id = this.getIntent().getStringExtra("grp_chat_id");

		mChatList = new ArrayList<ChatModel>();
		mChatMap = new HashMap<Integer, Boolean>();

		// One dialog is created here and reused for every recording.
		mRecorderPd = CustomProgressDialog.createDialog(this);

		topView = findViewById(R.id.top_view);
		topTitle = (TextView) topView.findViewById(R.id.dalmelix_top_title);
		topTitle.setText(u_name);
		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setBackgroundResource(R.drawable.dalmelix_top_right_info_btn);
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);

		if (hiddentop) {
			topView.setVisibility(View.GONE);
		}

		mListView = (ListView) findViewById(R.id.chat_listview);
		mEditText = (EditText) findViewById(R.id.chat_edittext);
		mChange = (ImageView) findViewById(R.id.chat_change);
		mRecord = (Button) findViewById(R.id.chat_record);
		mAdd = (TextView) findViewById(R.id.chat_add);
		mFace = (ImageView) findViewById(R.id.chat_face);
		// 扩展
		moreView = findViewById(R.id.more);
		picView = (Button) findViewById(R.id.more_pic);
		cameraView = (Button) findViewById(R.id.more_camera);
		faceList = (MyGridView) findViewById(R.id.chat_face_grid);

		mChange.setOnClickListener(this);
		mAdd.setOnClickListener(this);
		mFace.setOnClickListener(this);
		picView.setOnClickListener(this);
		cameraView.setOnClickListener(this);

		faceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String msg = String.valueOf(mEditText.getText());
				// Appends the code "[/n]", where n is the grid position; tapping position 5 while
				// the box holds "hi" gives "hi[/5]".
				msg += "[/" + arg2 + "]";
				mEditText.setText(msg);
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// temp was set by onTextChanged, which runs before afterTextChanged for the same
				// edit.
				if (temp.length() > 0) {
					hasTest = true;
					mAdd.setBackgroundResource(R.drawable.dalmelix_send);
				} else {
					hasTest = false;
					mAdd.setBackgroundResource(R.drawable.dalmelix_add);
				}
			}
		});

		mRecord.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isLongTouch = true;
				mRecord.setBackgroundResource(R.drawable.dalmelix_btn_y);
				mRecord.setText("松开  结束");
				// The first tick arrives one second after the long click, so mTime counts only
				// completed seconds.
				mTime = 0;
				mTimeHandler.sendEmptyMessageDelayed(200, 1000);
				if (!mRecorderPd.isShowing()) {
					mRecorderPd.setCancelable(true);
					mRecorderPd.show();
				}
				// The millisecond timestamp names the audio file under localDataPath; sendChat
				// later reads that same file by this name.
				recordName = System.currentTimeMillis() + "";
				recorder = AudioUtil.recordStart(
						IMToolsUtil.localDataPath,
						recordName);
				// The recorder did not start: nothing is sent, and the release does nothing.
				if (recorder == null) {
					recordName = null;
					isLongTouch = false;
					mTimeHandler.removeMessages(200);
					mRecorderPd.dismiss();
					mRecord.setBackgroundResource(R.drawable.dalmelix_btn_n);
					mRecord.setText("按住  说话");
				}
				return true;
			}
		});
		mRecord.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP after a long click that started recording is consumed. Returning
				// false otherwise leaves the button's own touch handling, including long-click
				// detection, in place.
				if (isLongTouch && event.getAction() == MotionEvent.ACTION_UP) {
					mRecord.setBackgroundResource(R.drawable.dalmelix_btn_n);
					mRecord.setText("按住  说话");
					AudioUtil.recordStop(recorder);
					mRecorderPd.dismiss();
					// With mTime at 0 or 1, meaning a release before the second tick, the clip is
					// dropped: recordName is cleared so no later send carries it.
					if (mTime <= 1) {
						mTimeHandler.removeMessages(200);
						recordName = null;
						Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_SHORT)
								.show();
					} else {
						mTimeHandler.removeMessages(200);
						// false skips the empty-text check, so the clip is sent even with an empty
						// box; any text still in the box goes with it and is cleared.
						sendChat(false);
					}
					isLongTouch = false;
					return true;
				}
				return false;
			}
		});

		// The filter is only built here; registration happens in onStart.
		intentFilter = new IntentFilter();
		intentFilter.addAction(IMToolsUtil.ld_message_action);
		mMessageNewReciver = new MessageNewReciver();
		this.refreshChat();
	}

	@Override
	protected void onStart() {
		// Paired with the unregister in onStop, so broadcasts are handled only while the screen is
		// started.
		this.registerReceiver(mMessageNewReciver, intentFilter);
		// A non-empty stored group title replaces the u_name shown from the intent.
		ChatModel model = IMDBAdapter.createDBAdapter(mContext).queryGrp(
				grp_chat_id, IMSharedUtil.getUserId(mContext));
		if (model != null) {
			if (model.getTitle() != null && !"".equals(model.getTitle())) {
				topTitle.setText(model.getTitle());
			}

		}
		// Marks the conversation as read every time the screen starts.
		IMDBAdapter.createDBAdapter(mContext).updateLDTalkGrpReadById(grp_chat_id,
				IMSharedUtil.getUserId(mContext));
		super.onStart();
	}

	@Override
	protected void onStop() {
		this.unregisterReceiver(mMessageNewReciver);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// mChatAdapter is assigned only when the first reload reaches the UI thread; the catch
		// lets super.onDestroy still run if this block throws.
		try {
			mTimeHandler.removeMessages(200);
			mChatAdapter.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * @param hasText
	 *            是否为文字消息，文字消息不能为空
	 * */
	private void sendChat(boolean hasText) {
		final String text = String.valueOf(mEditText.getText());
		// With hasText true the text must be non-empty; with false the send always proceeds, as
		// for voice and pictures.
		if (!hasText || !(text == null || "".equals(text))) {
			mEditText.setText("");
			final String sendRecord = recordName;
			final Bitmap sendBitmap = bitmap;
			final String sendImage = imageName;
			recordName = null;
			imageName = null;
			bitmap = null;
			// The queued execute runs away from the UI thread, which is why its toasts go through
			// runOnUiThread.
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
				@Override
				public void onTaskNumChanged(int arg0) {
				}

				@Override
				public void execute() {
					// recordName, bitmap and imageName are copied when the task is queued and
					// cleared right away, so a recording or picture goes with exactly one message.
					byte[] rbt = null;
					if (sendRecord != null
							&& !"".equals(sendRecord)) {
						File rf = new File(IMToolsUtil.localDataPath,
								sendRecord);
						if (rf != null && rf.exists()) {
							rbt = FileManager.instantiate(
									IMToolsUtil.localDataPath).getBytes(
									rf);
						}
					}
					byte[] ibt = null;
					// The picture is compressed by compressBitmapToBelow100b before upload; ibt
					// and rbt stay null when there is no attachment.
					if (sendBitmap != null) {
						ibt = ImageManager.instantiate(
								IMToolsUtil.localDataPath)
								.compressBitmapToBelow100b(sendBitmap);
					}

					String talk_id = grp_chat_id;
					String result = IMNetUtil.sendorder(mContext,
							IMToolsUtil.app_id,
							IMSharedUtil.getUserId(mContext),
							f_uid, grp_chat_id, order_id, text, ibt, rbt, null);
					Log.i("TAG", "===========--------talk_id:" + talk_id
							+ ", f_uid:" + f_uid);
					// Success needs a parsed bean with errcode 0; a result that parses to null
					// counts as failure.
					BaseBean base_bean = IMParserJson.base(result);
					if (base_bean != null
							&& base_bean.getErrcode() == 0) {
						// 发送成功
						// 保存到数据库
						IMDBAdapter.createDBAdapter(mContext).addLDTalk(f_uid,
								order_id, grp_chat_id, null, IMSharedUtil.getUserId(mContext),
								avatar, u_name, text, sendImage, sendRecord,
								IMToolsUtil.getNewDate(), f_uid, 1, 1, 1,
								IMSharedUtil.getUserId(mContext));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "发送成功",
										Toast.LENGTH_SHORT).show();
							}
						});
						// Reloads so the row just stored appears in the list.
						refreshChat();
					} else {
						IMDBAdapter.createDBAdapter(mContext).addLDTalk(f_uid,
								order_id, grp_chat_id, null, IMSharedUtil.getUserId(mContext),
								avatar, u_name, text, sendImage, sendRecord,
								IMToolsUtil.getNewDate(), f_uid, 1, 0, 1,
								IMSharedUtil.getUserId(mContext));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext,
										IMToolsUtil.connect_error,
										Toast.LENGTH_SHORT).show();
							}
						});
						refreshChat();
					}
				}
			});
		} else {
			Toast.makeText(mContext, "发送内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Queues a task whose only job is to call refreshChat, which queues the actual reload as a
	 * further task.
	 */
	private void chatNew() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int arg0) {
			}

			@Override
			public void execute() {
				refreshChat();
			}
		});
	}

	private void refreshChat() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int arg0) {
			}

			@Override
			public void execute() {
				// queryLDTalkGrpAll returns the full history every time; duplicates are filtered
				// on the UI thread below.
				final ArrayList<ChatModel> tempList = IMDBAdapter
						.createDBAdapter(getApplicationContext())
				.queryLDTalkGrpAll(grp_chat_id, IMSharedUtil.getUserId(mContext));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (tempList != null && tempList.size() > 0) {
							for (int i = 0; i < tempList.size(); i++) {
								ChatModel model = tempList.get(i);
								// An id with no entry, or with false, counts as new; once appended
								// it is marked true and skipped on later reloads.
								if (mChatMap.get(model.getDb_id()) == null
										|| mChatMap.get(model.getDb_id()) == false) {
									mChatList.add(model);
									mChatMap.put(model.getDb_id(), true);
								}
							}
						}
						// Runs over the whole list on every reload but starts a download only for
						// rows without a voice file yet.
						loadVoice(mChatList);
						// The adapter is built on the first reload; later reloads only notify it,
						// since it shares mChatList.
						if (mChatAdapter == null) {
							mChatAdapter = new ChatAdapter(LDChatActivity.this,
									mContext, mChatList, false);
							mListView.setAdapter(mChatAdapter);
						} else {
							mChatAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
	}

	/**
	 * 加载语音，缓存到文件夹中
	 * */
	private void loadVoice(final ArrayList<ChatModel> list) {
		for (int i = 0; i < list.size(); i++) {
			// Only rows with userflag 0 that lack a voice file and have a non-empty voice_url get
			// a task.
			if (list.get(i).getUserflag() == 0) {
				if (!list.get(i).isHasVoice()) {
					if (list.get(i).getVoice_url() != null
							&& !"".equals(list.get(i).getVoice_url())) {
						final int index = i;
						TaskManagerFactory.createImageTaskManager().addTask(
								new ITask() {
									@Override
									public void onTaskNumChanged(int arg0) {
									}

									@Override
									public void execute() {
										// The full URL is a fixed server prefix plus voice_url;
										// its 32-character MD5 is the file name under
										// localDataPath, so one URL always maps to one file.
										String voice_url = "http://203.0.113.10:8082/"
												+ list.get(index).getVoice_url();
										File voice_file = FileManager.instantiate(
												IMToolsUtil.localDataPath).getFile(
												voice_url, IMMD5Util.md5To32(voice_url));
										// If the file exists, the row is marked and the list
										// redrawn; otherwise it stays unmarked and is tried again
										// on the next reload.
										if (voice_file != null && voice_file.exists()) {
											list.get(index).setHasVoice(true);
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													mChatAdapter.notifyDataSetChanged();
												}
											});
										} else {
											list.get(index).setHasVoice(false);
										}
									}
								});
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dalmelix_top_left) {
			finish();
		} else if (v.getId() == R.id.dalmelix_top_right) {
			// A non-empty grp_chat_id means a group chat, so group info opens; otherwise the
			// partner's profile opens.
			if (grp_chat_id!=null && !"".equals(grp_chat_id)) {
				// 群聊，查看群基本信息
				Intent intent = new Intent();
				intent.setClass(mContext, QunInfoActivity.class);
				intent.putExtra("qunName",u_name);
				intent.putExtra("chat_grp_id",grp_chat_id);
	           // If this returns result 200, onActivityResult passes 200 on and closes this screen
	           // as well.
	           startActivityForResult(intent, 200);
	 } else {
	 // 单聊，查看个人信息
	 Intent intent = new Intent(mContext, PersonalInfoActivity.class);
	 intent.putExtra("u_id", f_uid);
	 startActivity(intent);
	 }

		} else if (v.getId() == R.id.chat_change) {
			// 输入类型切换，文字<->语音
			if (isRecord) {
				// Switching shows either the text box or the hold-to-talk button, never both.
				isRecord = false;
				mChange.setBackgroundResource(R.drawable.dalmelix_voice);
				mEditText.setVisibility(View.VISIBLE);
				mRecord.setVisibility(View.GONE);
			} else {
				isRecord = true;
				mChange.setBackgroundResource(R.drawable.dalmelix_keyboard);
				mEditText.setVisibility(View.GONE);
				mRecord.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.chat_add) {
			// 如果已经输入文字，则发送；没有输入文字则弹出其他选项
			if (hasTest) {
				// With text present the plus button sends it; otherwise it toggles the extras
				// panel.
				sendChat(true);
			} else {
				// The face grid is closed first so at most one panel is open.
				if (faceList.getVisibility() == View.VISIBLE) {
					faceList.setVisibility(View.GONE);
				}
				if (moreView.getVisibility() == View.VISIBLE) {
					moreView.setVisibility(View.GONE);
				} else {
					moreView.setVisibility(View.VISIBLE);
				}
			}
		} else if (v.getId() == R.id.chat_face) {
			// 点击表情
			if (moreView.getVisibility() == View.VISIBLE) {
				moreView.setVisibility(View.GONE);
			}
			if (faceList.getVisibility() == View.VISIBLE) {
				faceList.setVisibility(View.GONE);
			} else {
				// A new FaceAdapter is set each time the grid is opened.
				faceList.setAdapter(new FaceAdapter(mContext));
				faceList.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.more_pic) {
			Intent intent = new Intent();
			intent.setClass(mContext, ChoicePhotoActivity.class);
			// type 1 asks ChoicePhotoActivity for a stored picture, type 2 for the camera; both
			// use request 303 so the result is handled the same way.
			intent.putExtra("type", 1);
			intent.putExtra("no_jq", true);
			startActivityForResult(intent, 303);

		} else if (v.getId() == R.id.more_camera) {
			Intent intent = new Intent();
			intent.setClass(mContext, ChoicePhotoActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("no_jq", true);
			startActivityForResult(intent, 303);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		if (requestCode == 303) {
			if (returnedIntent != null) {
				Bundle bundle = returnedIntent.getExtras();
				if (bundle != null) {
					// The picture comes back as the parcelable "data" extra.
					Bitmap bm = bundle.getParcelable("data");
					// The picture is saved under the MD5 of a URL built from the prefix and a
					// timestamp name, then read back through getBitmap with 100.0F; that read-back
					// bitmap is what sendChat compresses, and imageName is what gets stored.
					imageName = System.currentTimeMillis() + "";
					String img_url = "http://203.0.113.10:8082/" + imageName;
					ImageManager.instantiate(
							IMToolsUtil.localDataPath).saveBitmap(
							bm, IMMD5Util.md5To32(img_url));
					bitmap = ImageManager.instantiate(
							IMToolsUtil.localDataPath)
							.getBitmap(
									img_url,
									IMMD5Util.md5To32(img_url),
									100.0F);
					sendChat(false);
				}
			}
		} else {
			// Any request other than 303 that returns 200 sets the same result and finishes this
			// screen.
			if(resultCode==200){
				setResult(200);
				finish();
			}
		}
	}

	class MessageNewReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A reload is started only when the network check passes.
			if (IMHttpUtil.checkNet(LDChatActivity.this.mContext)) {
				chatNew();
			}
		}
	}

}
