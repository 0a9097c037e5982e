/*
 * Lets the user write a post from text, emoji codes and up to nine pictures, choose who can see
 * it, and publish it. The chosen pictures live in the shared static list Bimp.tempSelectBitmap,
 * which the camera result here adds to, and which GridAdapter draws as tiles followed by an add
 * tile. Publishing validates the text, then on a background task compresses each picture and posts
 * everything through IMNetUtil.info_add. For friend or self visibility it makes a second
 * IMNetUtil.specify call with the viewer list. Every outcome returns to the UI thread, stops the
 * progress dialog and calls back(), which clears the shared list and finishes.
 */
package com.dalmelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.FaceAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.WeiboInfoBean;
import com.dalmelix.model.FriendModel;
import com.dalmelix.ui.ContainsEmojiEditText;
import com.dalmelix.ui.MyGridView;
import com.dalmelix.util.CommonUtils;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;
import com.king.photo.util.FileUtils;
import com.king.photo.util.ImageItem;

import java.util.List;

/**
 * 发微博
 */
public class DalmelixWeiBoSendActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Tag used for the visibility-list log lines in sendWeibo.
	 */
	private static final String TAG = DalmelixWeiBoSendActivity.class
			.getSimpleName();
	private Button btnTopRight;// 顶部发布按钮
	private ImageView imgTopLeft;// 顶部左侧返回按钮
	private TextView tvTopTitle;// 顶部标题
	private Context mContext = this;
	private ImageView imgFace;// 表情图标

	private GridView gvFace;// 表情
	private RelativeLayout layoutFace;// 表情控件
	private GridAdapter adapter;// 图片列表adapter
	private MyGridView gvImages; // 图片列表
	private ImageView imgVipShow;// 对Vip可见
	private ImageView imgFriendShow;// 对好友可见
	private ImageView imgSelfShow;// 仅自己可见
	private ImageView imgFriend;
	private ContainsEmojiEditText edtContext;// 编辑文本
	private LinearLayout layoutFriend;
	private List<FriendModel> friendList;
	/**
	 * Viewer list sent to IMNetUtil.specify; filled from the "ids" extra of a result with code
	 * 210, cleared by the visibility switches, and replaced by the user's own id when the
	 * self-only switch is on.
	 */
	private String canSeeList;// 可见人列表

	/**
	 * Visibility switches: sbool1 sets is_public, while sbool2 or sbool3 sets is_friend. onClick
	 * never leaves more than one of them on. sbool1 starts on, so the default post is public.
	 */
	private boolean sbool1 = true;
	private boolean sbool2 = false;
	private boolean sbool3 = false;

	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;

	/**
	 * 图片选择
	 */
	private LinearLayout ll_popup;
	/**
	 * Root view, kept so the picture popup can be anchored to the bottom of the screen.
	 */
	private View parentView;
	/**
	 * Popup offering camera, album or cancel, opened by tapping any tile of the picture grid.
	 */
	private PopupWindow pop = null;
	private int sWidth;
	/**
	 * Post id returned by info_add, needed by the follow-up specify call.
	 */
	private String weibo_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated by hand rather than by layout id so that parentView can be kept as the popup
		// anchor.
		parentView = getLayoutInflater().inflate(
				R.layout.dalmelix_weibo_send_layout, null);
		setContentView(parentView);
		// Order matters: initView creates the views that initData and addListener use, so either
		// of those would hit null fields if run first.
		initView();
		initData();
		addListener();
	}

	/**
	 * UI初始化
	 */
	private void initView() {

		sWidth = IMMethods.getScreenWidth(this);

		// 顶部控件
		this.tvTopTitle = (TextView) this.findViewById(R.id.dalmelix_top_title);
		this.tvTopTitle.setText("发帖子");
		this.imgTopLeft = (ImageView) this.findViewById(R.id.dalmelix_top_left);
		this.imgTopLeft.setVisibility(View.VISIBLE);
		this.btnTopRight = (Button) this.findViewById(R.id.dalmelix_top_right);
		this.btnTopRight.setText("发布");
		this.btnTopRight.setVisibility(View.VISIBLE);

		// 内容
		this.edtContext = (ContainsEmojiEditText) this
				.findViewById(R.id.edt_weibo_send_text);
		IMToolsUtil.hideSoftKeyboard(mContext, edtContext);

		// 表情
		this.imgFace = (ImageView) this
				.findViewById(R.id.img_weibo_send_face_select);
		this.layoutFace = (RelativeLayout) this
				.findViewById(R.id.layout_weibo_send_face);
		this.gvFace = (GridView) this.findViewById(R.id.gv_weibo_send_face);
		this.adapter = new GridAdapter(this.mContext);

		// 图片列表
		gvImages = (MyGridView) findViewById(R.id.gv_weibo_send_imgs);
		gvImages.setAdapter(adapter);

		// 圈子 用户可见
		this.imgVipShow = (ImageView) this
				.findViewById(R.id.img_weibo_send_setting_1);

		// 设置
		// 全部好友可见
		this.imgFriendShow = (ImageView) this
				.findViewById(R.id.img_weibo_send_setting_2);
		// 只对自己可见
		this.imgSelfShow = (ImageView) this
				.findViewById(R.id.img_weibo_send_setting_3);

		// A background drawable, focusable and outside-touchable are set together so that a touch
		// outside the popup or the back key dismisses it.
		pop = new PopupWindow(mContext);

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Every path out of the popup, including a tap on its dimmed parent area, dismisses it and
		// clears any animation left on ll_popup.
		parent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The camera result comes back through onActivityResult with request code
				// TAKE_PICTURE.
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}

		});
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No result is awaited here; the grid re-reads the shared picture list in
				// onRestart when this screen comes back.
				Intent intent = new Intent(mContext,
						AlbumActivity.class);
				startActivity(intent);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		gvImages = (MyGridView) findViewById(R.id.gv_weibo_send_imgs);

		// transparent selector, so no highlight shows on touch
		gvImages.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// A fresh GridAdapter replaces the one set on the grid earlier; update() then posts a
		// refresh so the grid matches Bimp.tempSelectBitmap.
		adapter = new GridAdapter(this);
		adapter.update();
		gvImages.setAdapter(adapter);

		// Any tile opens the popup, whether it shows a picture or the add icon. isEditor is
		// cleared so that a later back key leaves the screen instead of trying to hide the
		// keyboard.
		gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				isEditor = false;
				IMToolsUtil.hideSoftKeyboard(mContext, edtContext);
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		});

	}

	private void initData() {
		// 加载表情数据
		gvFace.setAdapter(new FaceAdapter(mContext));

	}

	private void photo() {
		// Without an output file, the camera app returns only a small bitmap under the "data"
		// extra, which onActivityResult reads.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * 添加监听事件
	 */
	private void addListener() {
		this.imgTopLeft.setOnClickListener(this);
		this.btnTopRight.setOnClickListener(this);
		this.imgFace.setOnClickListener(this);
		this.imgFriendShow.setOnClickListener(this);
		this.imgVipShow.setOnClickListener(this);
		this.imgSelfShow.setOnClickListener(this);

		// On finger up the emoji panel is hidden and the keyboard shown. Returning false lets the
		// EditText still handle the touch itself, such as placing the cursor.
		edtContext.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					isEditor = true;
					layoutFace.setVisibility(View.GONE);
					IMToolsUtil.showSoftKeyboard(mContext, edtContext);
				}
				return false;
			}
		});
		this.gvFace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Appends a code built from the tapped position to the end of the text, e.g.
				// tapping item 3 after "hi" gives "hi[/3]".
				String text = String.valueOf(edtContext.getText());
				text += "[/" + position + "]";
				edtContext.setText(text);
			}
		});

	}

	/**
	 * 发送微博
	 */
	private void sendWeibo() {
		// Trimmed, so text made only of spaces counts as empty and is rejected before any dialog
		// or task starts.
		final String content = edtContext.getText().toString().trim();
		if (content == null || "".equals(content)) {
			Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog opened here is closed by every path of the task below and again in onDestroy.
		CommonUtils.startDialog(mContext, "发送中...", null);

		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {
				// Each picN holds the compressed picture at index N-1 when the list is long
				// enough. With three pictures, pic1 to pic3 are filled and pic4 to pic9 stay null;
				// entries past the ninth are never sent.
				byte[] pic1 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 0) {
					pic1 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(0).getBitmap(),
									true);
					Log.e("weibo", "imagePath="
							+ Bimp.tempSelectBitmap.get(0).imagePath
							+ "                      thumbnailPath="
							+ Bimp.tempSelectBitmap.get(0).thumbnailPath);
				}

				byte[] pic2 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 1) {
					pic2 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(1).getBitmap(),
									true);
				}

				byte[] pic3 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 2) {
					pic3 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(2).getBitmap(),
									true);
				}

				byte[] pic4 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 3) {
					pic4 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(3).getBitmap(),
									true);
				}
				byte[] pic5 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 4) {
					pic5 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(4).getBitmap(),
									true);
				}
				byte[] pic6 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 5) {
					pic6 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(5).getBitmap(),
									true);
				}
				byte[] pic7 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 6) {
					pic7 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(6).getBitmap(),
									true);
				}
				byte[] pic8 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 7) {
					pic8 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(7).getBitmap(),
									true);
				}
				byte[] pic9 = null;
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 8) {
					pic9 = ImageManager.instantiate(IMToolsUtil.localDataPath)
							.compressBitmapToBelow100b(
									Bimp.tempSelectBitmap.get(8).getBitmap(),
									true);
				}

				// Only the first switch makes the post public.
				int is_public = 0; // 是否可被圈内vip以外成员查看 0不可 1可以
				if (sbool1) {
					is_public = 1;
				}

				// Both friend-only and self-only posts are sent with is_friend 1; the viewer list
				// sent afterwards narrows who sees it.
				int is_friend = 0; // 是否可被圈内逻辑定义的好友查看 0不可 1可以
				if (sbool2 || sbool3) {
					is_friend = 1;
				}

				// Comments and forwarding are always allowed; no control on this screen changes
				// them.
				int is_discuss = 1; // 是否允许评论 0不允许 1允许
				int is_forward = 1; // 是否允许转发 0不 1允许

				// 至少要选择一个发布范围
				if (!sbool1 && !sbool2 && !sbool3) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							IMMethods.showMessage(mContext, "至少选择一个发布范围");
							CommonUtils.stopDialog();
						}
					});
					return;
				}

				// Blocking network call, which is why it runs inside the task rather than on the
				// UI thread.
				String json_weibo_add = IMNetUtil
						.info_add(mContext, IMToolsUtil.app_id,
								IMSharedUtil.getUserId(mContext), null,
								content, pic1, pic2, pic3, pic4, pic5, pic6,
								pic7, pic8, pic9, is_public, is_friend,
								is_discuss, is_forward, null);
				Log.e("weibo_add", "发微博" + json_weibo_add);
				WeiboInfoBean weibo_bean = IMParserJson
						.weiboInfo(json_weibo_add);
				// Errcode 0 is the only value treated as success; a null bean from a failed parse
				// falls to the failure branch.
				if (weibo_bean != null && weibo_bean.getErrcode() == 0) {
					weibo_id = weibo_bean.getWeibo_id();

					// Posting is two-step for friend or self visibility: the post is created
					// first, then its viewer list is attached by id. For the friend switch the
					// list is whatever onActivityResult stored, which may be empty.
					if (weibo_id.length() > 0 && is_friend == 1) {// 如果对好友可见
						if (sbool3) {
							// The empty-string concatenation turns the user id into text, e.g. an
							// id of 42 becomes "42".
							canSeeList = IMSharedUtil.getUserId(mContext) + "";
						}
						Log.e(TAG, "可见人列表:" + canSeeList);
						String json_specify = IMNetUtil.specify(mContext,
								IMToolsUtil.app_id,
								IMSharedUtil.getUserId(mContext),
								weibo_id, canSeeList, null);
						Log.e(TAG, "可见人发布:" + json_specify);
						BaseBean bean = (BaseBean) IMParserJson.getBean(BaseBean.class,
								json_specify);
						// The post already exists at this point; this result only chooses between
						// the success and failure toasts, and both close the screen.
						if (bean != null && bean.getErrcode() == 0) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									CommonUtils.stopDialog();
									Toast.makeText(mContext, "发布成功",
											Toast.LENGTH_SHORT).show();
									back();
								}
							});
						} else {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									CommonUtils.stopDialog();
									Toast.makeText(mContext, "发布失败",
											Toast.LENGTH_SHORT).show();
									back();
								}
							});
						}
					} else {
						// Public posts, or a reply with an empty id, need no second call and count
						// as published.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								CommonUtils.stopDialog();
								Toast.makeText(mContext, "发布成功",
										Toast.LENGTH_SHORT).show();
								back();
							}
						});
					}
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							CommonUtils.stopDialog();
							Toast.makeText(mContext, "发布失败",
									Toast.LENGTH_SHORT).show();
							back();
						}
					});
				}
			}
		});
	}

	/**
	 * These two flags layer the back key: it closes the emoji panel first, then the keyboard, and
	 * only then leaves.
	 */
	private boolean isFaceShow; // 表情框是否显示
	private boolean isEditor; // 是否正在编辑

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dalmelix_top_left) {
			back();
		} else if (id == R.id.dalmelix_top_right) {
			sendWeibo();
		} else if (id == R.id.img_weibo_send_face_select) {
			// Opening the emoji panel hides the keyboard so the two do not stack on screen.
			if (isFaceShow) {
				isFaceShow = false;
				layoutFace.setVisibility(View.GONE);
			} else {
				isFaceShow = true;
				isEditor = false;
				IMToolsUtil.hideSoftKeyboard(mContext, edtContext);
				layoutFace.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.img_weibo_send_setting_1) {
			// Turning the public switch on clears both other switches and the viewer list. Turning
			// it off leaves no switch on, which sendWeibo then rejects.
			if (sbool1) {
				sbool1 = false;
				imgVipShow.setImageResource(R.drawable.close);
			} else {
				sbool1 = true;
				canSeeList = "";
				imgVipShow.setImageResource(R.drawable.open);
				sbool2 = false;
				canSeeList = "";
				imgFriendShow.setImageResource(R.drawable.close);
				sbool3 = false;
				imgSelfShow.setImageResource(R.drawable.close);
			}
		} else if (id == R.id.img_weibo_send_setting_2) {// 好友可见
			// Turning the friend switch off drops the viewer list. Turning it on clears the other
			// two switches but keeps any list already chosen.
			if (sbool2) {
				sbool2 = false;
				canSeeList = "";
				imgFriendShow.setImageResource(R.drawable.close);
			} else {
				sbool2 = true;
				imgFriendShow.setImageResource(R.drawable.open);
				sbool1 = false;
				imgVipShow.setImageResource(R.drawable.close);
				sbool3 = false;
				imgSelfShow.setImageResource(R.drawable.close);
			}
		} else if (id == R.id.img_weibo_send_setting_3) {// 仅自己可见
			// Turning self-only on also clears the viewer list, since sendWeibo replaces it with
			// the user's own id.
			if (sbool3) {
				sbool3 = false;
				imgSelfShow.setImageResource(R.drawable.close);
			} else {
				sbool3 = true;
				imgSelfShow.setImageResource(R.drawable.open);
				sbool1 = false;
				imgVipShow.setImageResource(R.drawable.close);
				sbool2 = false;
				canSeeList = "";
				imgFriendShow.setImageResource(R.drawable.close);
			}
		}
	}

	/**
	 * 根据数据源的uri获取数据源
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		try {
			// 读取uri所在的图片
			Bitmap bitmap;

			// Any failure while reading or scaling returns null instead of throwing. A bitmap that
			// loads is scaled with 240 and 320 as its target sizes.
			bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
					uri);
			bitmap = ImageManager.instantiate(IMToolsUtil.localDataPath).scale(bitmap, 240, 320);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked before the request code, so a 210 result from any request stores its "ids" extra
		// as the viewer list.
		if (210 == resultCode) {
			canSeeList = data.getStringExtra("ids");
		}
		switch (requestCode) {
		case TAKE_PICTURE:
			// A photo is added only when the user confirmed it and fewer than nine are chosen. It
			// is saved under a file named from the current time, and the item records that path
			// with a .PNG suffix.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);

				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".PNG");
				Bimp.tempSelectBitmap.add(takePhoto);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in all three cases so the system never finishes the activity on
		// its own, which would skip the cleanup in back().
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFaceShow) {
				isFaceShow = false;
				layoutFace.setVisibility(View.GONE);
			} else if (isEditor) {
				isEditor = false;
				IMToolsUtil.hideSoftKeyboard(mContext, edtContext);
			} else {
				back();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a publishing dialog that could still be showing if the screen is destroyed
		// mid-send.
		CommonUtils.stopDialog();
	}

	/**
	 * Shows one tile per chosen picture, followed by an add tile while fewer than nine are chosen.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private int selectedPosition = -1;// 选中的位置
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		/**
		 * Built with the default constructor, so it runs on the thread that creates the adapter,
		 * here the UI thread. It refreshes the activity's current adapter field rather than this
		 * instance itself.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		public void update() {
			loading();
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Four pictures give five tiles, the last being the add tile; nine pictures give nine
		 * tiles and no add tile.
		 */
		public int getCount() {
			return (Bimp.tempSelectBitmap.size() == 9) ? 9
					: (Bimp.tempSelectBitmap.size() + 1);
		}

		public Object getItem(int arg0) {
			return Bimp.tempSelectBitmap.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Square tile side is the screen width minus 80dp, split in three. At 1080px wide and
			// density 3, 80dp is 240px, so each side is (1080 - 240) / 3 = 280px.
			int itemItdth = (IMMethods
					.getScreenWidth(DalmelixWeiBoSendActivity.this) - IMToolsUtil
					.dip2px(DalmelixWeiBoSendActivity.this, 80.0F)) / 3;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemItdth, itemItdth);
			holder.image.setLayoutParams(layoutParams);
			// The position just past the last picture is the add tile, drawn centred rather than
			// cropped.
			if (position == Bimp.tempSelectBitmap.size()) {

				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.add_pic));
				holder.image.setScaleType(ImageView.ScaleType.CENTER);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Picture tiles are cropped to fill the square.
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * The message is sent from a new thread, and the handler performs the refresh later on the
		 * UI thread.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}).start();
		}
	}

	@Override
	protected void onRestart() {
		// The grid re-reads the shared picture list, which another screen may have changed while
		// this one was stopped.
		adapter.update();
		super.onRestart();
	}

	private void back() {
		// Clearing the shared selection on every exit keeps pictures from this post out of the
		// next one.
		Bimp.clean();
		this.finish();
	}

}
