/*
 * Shows one chat group's name and member grid, and lets the user save the group locally, leave it
 * or add members. initData fetches the member list on the data task queue and, on the UI thread,
 * builds the adapter and then calls loadImg. loadImg queues one avatar download per member on the
 * image task queue and fills the comma-joined names string. saveInlocalDb later writes that string
 * to the local database. The handler, the retry button and a successful qunAdd all lead back into
 * initData, so the grid and names are rebuilt from the server each time.
 */
package com.dalmelix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.QunInfoAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.UserListBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.model.UserModel;
import com.dalmelix.ui.MyGridView;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.Manager;

import java.util.ArrayList;

// 这玩意也需要baseActivity来进行基本的操作
public class QunInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView topTitle;
	private ImageView topLeft;
	private Button topRight;
	private TextView mGpNameTextView;
	private LinearLayout layoutQunInfoMore;
	private Button btnQunInfoEditor, btnQunInfoCancel;
	/**
	 * Both values come from the launching intent's extras; chat_grp_id keys every server call and
	 * local database query here.
	 */
	private String qunName, chat_grp_id;

	private MyGridView qunList;
	private boolean isHasSaved;
	private Button qunSaveBook;
	private Button qun_tui;
	private QunInfoAdapter adapter;
	private ArrayList<UserModel> list;
	/**
	 * Stays null until loadImg first runs, so saveInlocalDb before a successful load stores a null
	 * member list.
	 */
	private String names;
	/**
	 * Only messages with arg1 == 1 do anything: they reload the members. The handler is given to
	 * QunInfoAdapter so the grid can ask for that reload; other arg1 values are ignored.
	 */
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				initData();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_quninfo_layout);
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));

		qunName = getIntent().getStringExtra("qunName");
		chat_grp_id = getIntent().getStringExtra("chat_grp_id");
		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText(qunName);
		topLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setText("编辑");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);
		mGpNameTextView = (TextView) findViewById(R.id.tv_quninfo_group_name);
		mGpNameTextView.setText(qunName);

		layoutQunInfoMore = (LinearLayout) findViewById(R.id.layout_qun_info_more);
		btnQunInfoEditor = (Button) findViewById(R.id.btn_quninfo_editor);
		btnQunInfoCancel = (Button) findViewById(R.id.btn_quninfo_cancel);
		btnQunInfoEditor.setOnClickListener(this);
		btnQunInfoCancel.setOnClickListener(this);

		// Checked once per onCreate; a group already stored for this user hides the save button,
		// which keeps its listener while invisible.
		isHasSaved = IMDBAdapter.createDBAdapter(mContext).queryGrpById(
				chat_grp_id, IMSharedUtil.getUserId(mContext));

		qunSaveBook = (Button) findViewById(R.id.qun_save_book);
		if (isHasSaved) {
			qunSaveBook.setVisibility(View.INVISIBLE);
		}
		qunSaveBook.setOnClickListener(this);
		qun_tui = (Button) findViewById(R.id.qun_tui);
		qun_tui.setOnClickListener(this);

		qunList = (MyGridView) findViewById(R.id.qun_list);
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		// Runs on every return to the screen, so a title saved in the local database (for example
		// from the edit screen) replaces the intent's name. qunName itself is not updated, so the
		// edit intent and saveInlocalDb still use the launch name.
		if (chat_grp_id != null && !"".equals(chat_grp_id)) {
			ChatModel chatModel = IMDBAdapter.createDBAdapter(mContext)
					.queryGrp(chat_grp_id, IMSharedUtil.getUserId(mContext));
			// A null stored title leaves the displayed name unchanged.
			if (chatModel.getTitle() != null) {
				topTitle.setText(chatModel.getTitle());
				mGpNameTextView.setText(chatModel.getTitle());
			}
		}
		super.onStart();
	}

	// 初始化数据
	private void initData() {
		// 获取当前群里面用户的信息
		this.setLoadingShow(true, true, null, null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int paramInt) {

			}

			@Override
			public void execute() {
				// The request and the JSON parse run inside the queued task; only the result
				// handling is posted back through runOnUiThread.
				String jsonString = IMNetUtil.grp_info(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext),
						chat_grp_id, null);
				final UserListBean userListBean = IMParserJson.userList(jsonString);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 此处需要设置loading页面不显示
						setLoadingShow(false, false, null, null);
						// A null bean (unparseable reply) and a nonzero errcode both count as
						// failure and show the connect error, whose click handler calls initData
						// again.
						if (userListBean != null && userListBean.getErrcode() == 0) {
							if (userListBean.getUser() == null) {
								setLoadingShow(true, false, IMToolsUtil.data_null, null);
							} else {
								// 设置adapter
								list = userListBean.getUser();
								// The manager flag from the reply goes to the adapter with the
								// handler, so what the grid offers depends on the user's role.
								adapter = new QunInfoAdapter(QunInfoActivity.this, list, chat_grp_id, hander,
										userListBean.getIs_manager());
								qunList.setAdapter(adapter);
								// Called after the adapter is set, because the avatar tasks call
								// adapter.notifyDataSetChanged when a picture arrives.
								loadImg();
							}
						} else {
							setLoadingShow(true, false, IMToolsUtil.connect_error, new View.OnClickListener() {
								@Override
								public void onClick(View paramView) {
									initData();
								}
							});
						}
					}
				});
			}
		});
	}

	/**
	 * Rebuilds names from scratch; for members A, B and C the result is "A,B,C", since only names
	 * after the first get a leading comma.
	 */
	private void loadImg() {
		names = "";
		for (int i = 0; i < list.size(); i++) {
			final UserModel model = list.get(i);
			if (names.length() > 0) {
				names = names + "," + model.getU_name();
			} else {
				names = names + model.getU_name();
			}
			ITask task = new ITask() {
				@Override
				public void onTaskNumChanged(int arg0) {
				}

				@Override
				public void execute() {
					// A null avatar marks the member as having no picture without any download; an
					// empty string skips the download and ends in the same state.
					String imagePath = model.getAvatar();
					if (imagePath == null) {
						model.setHasPic(false);
					} else {
						try {
							Bitmap bitmap = null;
							if (imagePath != null && imagePath.length() > 0) {
								imagePath = "http://203.0.113.10:8082" + imagePath;
								// Images are cached under localDataPath, keyed by the 32-character
								// MD5 of the full URL, so a repeated URL maps to the same entry.
								bitmap = ImageManager.instantiate(IMToolsUtil.localDataPath)
										.getBitmap(imagePath, IMMD5Util.md5To32(imagePath), 100f);
							}
							if (bitmap != null) {
								// 回调
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										model.setHasPic(true);
										adapter.notifyDataSetChanged();
									}
								});
							} else {
								model.setHasPic(false);
							}
						} catch (Exception e) {

						}
					}
				}
			};
			TaskManagerFactory.createImageTaskManager().addTask(task);
		}

	}

	// 退出当前的群
	private void qunTui() {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int paramInt) {
			}

			@Override
			public void execute() {
				// The leave request runs in the task; all local deletes happen only after the
				// server reports success.
				String jsonString = IMNetUtil.grp_leave(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext),
						chat_grp_id, null);
				final BaseBean requestBean = IMParserJson.base(jsonString);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Chat records for the group are deleted before the group row, both scoped
						// to the current user id.
						if (requestBean != null && requestBean.getErrcode() == 0) {
							// 删除此群所有聊天记录
							IMDBAdapter.createDBAdapter(mContext).deleteTalkByGrp(chat_grp_id,
									IMSharedUtil.getUserId(mContext));
							// 删除此群
							IMDBAdapter.createDBAdapter(mContext).deleteGrpById(chat_grp_id,
									IMSharedUtil.getUserId(mContext));
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(800);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}).start();
							Toast.makeText(mContext, "退出成功", Toast.LENGTH_SHORT).show();
							// The static flag and the manager callback are both set before
							// finish(), so they already hold when this screen closes.
							ChatActivity.isNeedFinish = true;
							Manager.getInstance().getmCallBack().reSetData();
							finish();
						} else {
							// On failure (null reply or nonzero errcode) local data is left
							// untouched and the screen stays open.
							Toast.makeText(mContext, "退出失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	// 添加好友
	private void qunAdd(final String grp_id, final String include_ids) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int paramInt) {

			}

			@Override
			public void execute() {
				// include_ids is forwarded exactly as received from onActivityResult.
				String jsonString = IMNetUtil.grp_add(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext),
						grp_id, include_ids, null);
				final BaseBean requestBean = IMParserJson.base(jsonString);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (requestBean != null && requestBean.getErrcode() == 0) {
							Toast.makeText(mContext, "拉好友成功", Toast.LENGTH_SHORT).show();
							// 重新获取人数
							initData();
						} else {
							Toast.makeText(mContext, "拉好友失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dalmelix_top_left) {
			finish();
		} else if (id == R.id.dalmelix_top_right) {
			// Started without a request code, so the edit screen returns no result here; its
			// changes appear through onStart instead.
			Intent intent = new Intent();
			intent.setClass(mContext, QunEditActivity.class);
			intent.putExtra("qunName", qunName);
			intent.putExtra("chat_grp_id", chat_grp_id);
			startActivity(intent);
		} else if (id == R.id.qun_save_book) {
			saveInlocalDb();
		} else if (id == R.id.qun_tui) {
			qunTui();
		} else if (id == R.id.btn_quninfo_editor) {
			// The editor and cancel buttons both only hide the extra options panel.
			layoutQunInfoMore.setVisibility(View.GONE);
		} else if (id == R.id.btn_quninfo_cancel) {
			layoutQunInfoMore.setVisibility(View.GONE);
		}
	}

	/**
	 * 保存到本地数据库中
	 */
	private void saveInlocalDb() {
		// Writes the names string from the last loadImg and an empty fourth value. isHasSaved is
		// not updated, so the button stays visible after saving.
		IMDBAdapter.createDBAdapter(mContext).addUpdateGrp(chat_grp_id, qunName, names, "",
				IMSharedUtil.getUserId(mContext));
		Toast.makeText(mContext, "保存群组成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 210 is handled, and for it the returned intent must carry the "ids"
		// extra.
		if (resultCode == 210) {
			String include_ids = data.getStringExtra("ids");
			qunAdd(chat_grp_id, include_ids);
		}
	}
}
