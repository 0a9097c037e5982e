/*
 * Shows a user's photo album as a swipeable pager and, when the viewed user is the signed-in user,
 * offers re-upload and delete for the current photo. getUserInfo fetches the user's data on a
 * background task and stores the photo group on the UI thread, and getPhotoView then attaches the
 * adapter. A delete or a successful re-upload calls getUserInfo again to reload the pager.
 * photoIndex, photoId and photoPath follow the page on screen and are what the panel buttons act
 * on, and that bottom panel slides in and out from the top-right button.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.UserModel;
import com.dalmelix.model.UserPhotoModel;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

/**
 * 功能描述：头像管理 - 个人相册
 */
public class PhothViewActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "PhothViewActivity";
	// 程序上下文
	private Context mContext = PhothViewActivity.this;

	// 当前照片索引
	private String photoIndex = "1";
	// 当前照片ID
	private String photoId;
	// 当前照片path
	private String photoPath;
	// 当前图片的用户ID
	private String user_id;

	// 是否隐藏操作按钮
	private boolean isHiden;

	private ViewPager pager;
	// 更多操作按钮
	private ImageView mImgperate;

	// 底部操作布局
	private View operateView;
	// 重新上传
	private Button b1;
	// 删除照片
	private Button b2;
	// 取消
	private Button b3;
	// 显示当前照片
	private TextView imgName;
	// 相册的集合
	private List<UserPhotoModel> userPhotoList;
	private static final String PHOTO = "photo";
	private ImageLoader imageLoader;
	/**
	 * Both are refreshed on every instantiateItem, and each page is added at full screen width and
	 * half screen height.
	 */
	private int sWidth;// 屏幕宽度
	private int sHeight; // 屏幕高度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_photoview_layout);
		initImageLoader();
		// 获取图片的用户id
		user_id = getIntent().getStringExtra("userId");
		Log.d(TAG, "图片的用户 id -->" + user_id);

		imgName = (TextView) findViewById(R.id.tv_photo_name);

		pager = (ViewPager) findViewById(R.id.page_photo_videomanages);

		operateView = findViewById(R.id.view_photo_operate);
		// Only the owner of the album gets the top-right menu button. If the intent carries no
		// userId, user_id is null and equals returns false, so the button stays hidden.
		if (IMSharedUtil.getUserId(mContext).equals(user_id)) {
			Log.d(TAG, "ziji  id -->" + IMSharedUtil.getUserId(mContext));
			showMoreOperateBtn();
		}

		setHeader("相册");
		findViewById(R.id.btn_photo_again_upload).setOnClickListener(this);
		findViewById(R.id.btn_photo_delete).setOnClickListener(this);
		findViewById(R.id.btn_photo_cancel).setOnClickListener(this);

		// Keeps photoIndex, photoId and photoPath in step with the visible page, which is what
		// delete and re-upload use.
		pager.setOnPageChangeListener(pageListener);
		pager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidenOperateLayout();
			}
		});
		// 获取用户相册的信息
		getUserInfo();

	}

	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		/**
		 * lposition--->当前页 positionOffset--->偏移量
		 */
		@Override
		public void onPageScrolled(int lposition, float positionOffset,
				int positionOffsetPixels) {

		}

		/** 下标改变时回调 */
		@Override
		public void onPageSelected(int lposition) {
			// Positions are 0-based and the label is 1-based. Position 2 in a list of five gives
			// photoIndex "3" and the label "3 / 5".
			photoIndex = String.valueOf((lposition + 1));
			// Needs userPhotoList to be set. Pages exist only after getPhotoView has attached the
			// adapter, and that happens only once the list has arrived.
			photoId = userPhotoList.get(lposition).getUp_id();
			photoPath = userPhotoList.get(lposition).getUp_path();

			Log.e(TAG, "照片索引 == " + photoIndex);
			Log.e(TAG, "照片id == " + photoId);
			Log.e(TAG, "照片地址 == " + photoPath);

			imgName.setText(photoIndex + " / " + userPhotoList.size());
		}

		/***
		 * 0为静止状态,1为正在滑动,2为完成滑动
		 */

		@Override
		public void onPageScrollStateChanged(int state) {
			// Every scroll state change (dragging, settling or idle) can trigger this, and the
			// isHiden check keeps the hide animation from replaying once the panel is already
			// down.
			if (!isHiden)
				hidenOperateLayout();
		}
	};

	private void showMoreOperateBtn() {
		mImgperate = (ImageView) findViewById(R.id.img_top_right_operate);
		mImgperate.setVisibility(View.VISIBLE);
		mImgperate.setImageResource(R.drawable.dalmelix_top_right_more_btn);
		mImgperate.setOnClickListener(this);

	}

	/**
	 * Configures the shared ImageLoader singleton through ImageLoaderHelper before any page asks
	 * it to display an image.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderHelper.getImageLoader(this, imageLoader);

	}

	// 获取用户相册相片
	private void getPhotoView() {

		// Starts from the first photo, since onPageSelected fires only on later page changes. With
		// a null or empty list the label and ids keep their old values, but the adapter is still
		// set and shows zero pages.
		if (userPhotoList != null && userPhotoList.size() > 0) {
			imgName.setText(photoIndex + " / " + userPhotoList.size());
			photoId = userPhotoList.get(0).getUp_id();
			photoPath = userPhotoList.get(0).getUp_path();

		}
		// A fresh adapter on each load rebuilds every page from the new list after a delete or
		// re-upload.
		pager.setAdapter(new VPAdapter());

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_top_right_operate) {
			if (isHiden) {
				showOperateLayout();
			} else {
				hidenOperateLayout();
			}
		} else if (id == R.id.btn_photo_again_upload) {
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, PhotoChoiceActivity.class);

			// onActivityResult matches this request code 303, and PhotoChoiceActivity returns the
			// chosen file path in the photoPath extra.
			this.startActivityForResult(mIntent, 303);
			hidenOperateLayout();
		} else if (id == R.id.btn_photo_delete) {
			// 删除用户的相册
			deletePhoto();
			hidenOperateLayout();
		} else if (id == R.id.btn_photo_cancel) {
			hidenOperateLayout();
		}
	}

	
	/**
	 * Builds PhotoView pages on demand. isViewFromObject can compare by identity because
	 * instantiateItem returns the view itself as the page key.
	 */
	class VPAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return userPhotoList == null ? 0 : userPhotoList.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			PhotoView pv = new PhotoView(PhothViewActivity.this);

			sWidth = IMMethods.getScreenWidth(PhothViewActivity.this);
			sHeight = IMMethods.getScreenHeight(PhothViewActivity.this);
			pager.setBackgroundResource(R.color.transparent);
			// The URL is a fixed server prefix joined with the photo's up_path, and ImageLoader
			// loads it into the PhotoView asynchronously with the helper's display options.
			imageLoader.displayImage("http://203.0.113.10:8082/"
					+ userPhotoList.get(position).getUp_path(), pv,
					ImageLoaderHelper.options());
			((ViewGroup) container).addView(pv, sWidth, sHeight / 2);

			return pv;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}

	}

	// 显示操作布局
	private void showOperateLayout() {
		// Slides the panel up from one of its own heights below into place. fillAfter keeps the
		// final position, and the overshoot interpolator at 0.5 makes it go slightly past before
		// settling.
		isHiden = false;
		TranslateAnimation ainm = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
				0f);
		ainm.setInterpolator(new OvershootInterpolator(.5f));// 回弹插值器
		ainm.setFillAfter(true);
		ainm.setDuration(200L);
		operateView.setVisibility(View.VISIBLE);
		operateView.startAnimation(ainm);
	}

	// 隐藏操作布局
	private void hidenOperateLayout() {
		// Slides the panel down by its own height and holds it there with fillAfter. Its
		// visibility is left as it is, so the panel is moved out of view rather than gone.
		isHiden = true;
		TranslateAnimation ainm = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				1f);
		ainm.setInterpolator(new AccelerateDecelerateInterpolator());
		ainm.setFillAfter(true);
		ainm.setDuration(200L);
		Log.d(TAG, "隐藏了");
		operateView.startAnimation(ainm);
	}

	// 获取用户信息
	private void getUserInfo() {
		// The network call and JSON parsing run on the data task manager, and the results are
		// applied inside runOnUiThread because they touch userPhotoList and views.
		ITask task = new ITask() {

			@Override
			public void onTaskNumChanged(int arg0) {
			}

			@Override
			public void execute() {

				Log.e(TAG, "获取用户信息userId == " + user_id);
				String strJson = IMNetUtil.userInfo(mContext,
						IMToolsUtil.app_id, user_id, null);
				Log.e(TAG, "获取用户信息json == " + strJson);
				final UserModel userModel = IMParserJson.getUserModel(strJson);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e(TAG, "用户信息userModel == " + String.valueOf(userModel));
						if (userModel != null) {
							// An errcode of 0 means success. Any other value shows the server's
							// err_info and leaves the current pages in place.
							if (userModel.getErrcode() == 0) {

								userPhotoList = userModel.getPhoto_group();
								// 集合加载完毕之后 加载图片与数据
								getPhotoView();
							} else {
								IMMethods.showMessage(mContext,
										userModel.getErr_info());
							}
						} else {
							IMMethods.showMessage(mContext, "用户资料未加载");
						}
					}

				});
			}

		};
		TaskManagerFactory.createDataTaskManager().addTask(task);

	}

	// 删除相册
	private void deletePhoto() {
		ITask task = new ITask() {

			@Override
			public void onTaskNumChanged(int arg0) {
			}

			@Override
			public void execute() {
				// Deletes whatever photoId holds when the task runs, which is the page selected
				// last or, after a load, the first photo.
				String strJosn = IMNetUtil.userPhotoDelete(mContext, photoId);
				final BaseBean bean = IMParserJson.base(strJosn);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (bean != null) {
							if (bean.getErrcode() == 0) {
								IMMethods.showMessage(mContext, "照片删除成功");
								// Reloads from the server, so the pager rebuilds without the
								// deleted photo.
								getUserInfo();
							} else {
								IMMethods.showMessage(mContext,
										bean.getErr_info());
							}
						} else {
							IMMethods.showMessage(mContext, "没有获取到数据");
						}
					}
				});

			}

		};
		TaskManagerFactory.createDataTaskManager().addTask(task);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "data = " + data);
		// Reacts only to the re-upload request. A missing result intent or a null or empty path
		// returns without doing anything.
		if (requestCode == 303) {
			if (data == null)
				return;
			String path = data.getExtras().getString("photoPath");
			Log.e(TAG, "onActivityResult返回path ==" + path);
			if (path == null || path.equals(""))
				return;
			photoUploadAgain(path);
		}
	}

	// 更新照片
	private void photoUploadAgain(final String path) {
		ITask task = new ITask() {

			@Override
			public void onTaskNumChanged(int arg0) {
			}

			@Override
			public void execute() {

				String detec_id = IMToolsUtil.app_id;
				String u_id = IMSharedUtil.getUserId(mContext);
				// up_id tells the server which existing photo to replace: the one on screen when
				// re-upload was tapped.
				String up_id = photoId;
				String up_path = path;

				String actionUrl = "http://203.0.113.10:8082/interface/user/photo_upload";

				Map<String, String> params = new HashMap<String, String>();
				params.put("app_id", detec_id);
				params.put("u_id", u_id);
				params.put("up_id", up_id);

				Map<String, File> files = new HashMap<String, File>();
				File voiceFile = new File(path);
				// The file part is keyed by the file's own name.
				files.put(voiceFile.getName(), voiceFile);

				Log.e(TAG, "上传用户u_id: == " + u_id);
				Log.e(TAG, "上传图片up_id: == " + up_id);
				Log.e(TAG, "上传图片up_path: == " + up_path);
				Log.e(TAG, "上传图片名称: == " + voiceFile.getName());

				try {
					final long len = IMNetUtil.post(actionUrl,
							params, files, PHOTO);
					// A return of -1 counts as failure, and any other value counts as success and
					// triggers a reload. An IOException is only logged, so the user sees no
					// message in that case.
					if (len != -1) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								IMMethods.showMessage(mContext, "上传成功");
								getUserInfo();
							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								IMMethods.showMessage(mContext, "上传失败");

							}
						});
					}
				} catch (IOException e) {
					Log.e(TAG, "IOException == " + "上传失败");
					e.printStackTrace();
				}

			}

		};
		TaskManagerFactory.createDataTaskManager().addTask(task);

	}

}
