/*
 * Shows the signed-in user's profile page: name, age, signature, gender icon, avatar and up to
 * eight album thumbnails, all fetched from the server each time the activity starts. onStart calls
 * getUserInfo, which queues a network task and posts the parsed UserModel back to the UI thread to
 * fill the views. Tapping the avatar camera or the album camera records which one in oncliceType
 * and opens PhotoChoiceActivity with request code 303. onActivityResult hands the returned path to
 * imageViewUpload, which starts one of two upload threads. Those threads report through mYHandler
 * with what 1 (avatar) or 2 (album), and a successful album upload reloads the profile so the grid
 * refreshes.
 */
package com.dalmelix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.model.UserModel;
import com.dalmelix.model.UserPhotoModel;
import com.dalmelix.ui.ActivityManager;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for its fixed controls itself, while thumbnail taps go to the separate
 * imageOnClick listener.
 */
public class PersonalMeActivity extends BaseActivity implements View.OnClickListener  {

	private static final String TAG = "PresonalMeFragment";
	/**
	 * Assigned at construction, so it is the activity itself; the background task and upload
	 * threads also use it for shared-preference reads.
	 */
	private Context mContext = this;
	private View viewTop;
	private Button btnTopRight;
	/**
	 * Shared by several click paths and the thumbnail listener; each path overwrites it before
	 * starting an activity, so nothing depends on its earlier contents.
	 */
	private Intent intent;
	private TextView tvTopTitle;
	private RelativeLayout layoutPersonalUserPic , layoutPersonalPhotoes, layoutDongTai;
	private ImageView imgPresonalUserPic , imgPresonalTakingPic, imgPresonalPaiZhao , imgPresonalPhoto_1, imgPresonalPhoto_2;
	private ImageView imgPresonalPhoto_3, imgPresonalPhoto_4, imgPresonalPhoto_5, imgPresonalPhoto_6, imgPresonalPhoto_7, imgPresonalPhoto_8;
	private ImageView imgEditor , imgPresonalGender ;
	private TextView  tvPresonalUserName, tvPresonalUserAge, tvPresonalSignature;
	/**
	 * Written on the worker task and read on the UI thread and by MyUserAvatar. It stays null
	 * until the first load finishes, and the avatar upload dereferences it directly, so a profile
	 * must have loaded before an avatar can be sent.
	 */
	private UserModel userModel;
	private List<String> photoPathList;
	private View container;
	private Dialog exitDialog;
	/**
	 * Set by imageViewUpload just before an upload thread starts; read by that thread and again by
	 * mYHandler to show the chosen local file.
	 */
	private String userPhotoPath;
	/**
	 * -1 until a camera is tapped, 1 for the avatar, 2 for the album. It is set on the tap, before
	 * the chooser opens, so the later result is routed by whichever camera was tapped last.
	 */
	private int oncliceType  = -1;
	/**
	 * Count of loaded album photos, or -1 when the server returned none; only compared against 8
	 * to block further album picks.
	 */
	private int userPhotoNum = -1;
	private ImageLoader imageLoader;
	private List<UserPhotoModel> userPhotoList;
	private UserPhotoModel userPhotoModel;
	private int sWidth,sHeight;
	/**
	 * Passed as the last argument of IMNetUtil.post by the album upload thread; AVATAR is passed
	 * by the avatar thread instead.
	 */
	private static final String  PHOTO	    ="photo";			
	private static final String  AVATAR	    ="avatar";	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set first because checkNet and initView look up views in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_personal_me_layout);
		 checkNet(mContext, findViewById(R.id.layout_head_tips));
		 initView();
		 // The loader is prepared here and first used in getUserInfo, which runs in onStart, after
		 // onCreate.
		 initImageLoader();
	}
	@Override
	protected void onStart() {
		// Reloads on every start, so coming back from the editor or settings screens shows fresh
		// values.
		super.onStart();
		getUserInfo();
	}
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Hands the singleton and the context to ImageLoaderHelper before any displayImage call.
		ImageLoaderHelper.getImageLoader(mContext, imageLoader);
	}
	private void initView(){
		container =  findViewById(R.id.scrollview1);
		// Starts empty and is only logged in onActivityResult.
		photoPathList = new ArrayList<String>();
		viewTop = findViewById(R.id.personal_me_top);
		tvTopTitle = (TextView)viewTop.findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("我");
		btnTopRight = (Button)viewTop.findViewById(R.id.dalmelix_top_right);
		btnTopRight.setBackgroundResource(R.drawable.dalmelix_top_setting_btn);
		btnTopRight.setVisibility(View.VISIBLE);
		layoutPersonalUserPic = (RelativeLayout)findViewById(R.id.layout_personal_userPic);
		imgPresonalUserPic = (ImageView)findViewById(R.id.img_presonal_userPic);
		imgPresonalTakingPic = (ImageView)findViewById(R.id.img_personal_taking_pic);
		tvPresonalUserName = (TextView)findViewById(R.id.tv_presonal_userName);
		tvPresonalUserAge = (TextView)findViewById(R.id.tv_presonal_userAge);
		imgPresonalGender = (ImageView)findViewById(R.id.img_presonal_gender);
		imgEditor = (ImageView)findViewById(R.id.img_personal_editor);
		layoutPersonalPhotoes = (RelativeLayout)findViewById(R.id.layout_personal_photoes);
		imgPresonalPaiZhao = (ImageView)findViewById(R.id.img_presonal_paizhao);
		imgPresonalPhoto_1 = (ImageView)findViewById(R.id.img_presonal_photo_1);
		imgPresonalPhoto_2 = (ImageView)findViewById(R.id.img_presonal_photo_2);
		imgPresonalPhoto_3 = (ImageView)findViewById(R.id.img_presonal_photo_3);
		imgPresonalPhoto_4 = (ImageView)findViewById(R.id.img_presonal_photo_4);
		imgPresonalPhoto_5 = (ImageView)findViewById(R.id.img_presonal_photo_5);
		imgPresonalPhoto_6 = (ImageView)findViewById(R.id.img_presonal_photo_6);
		imgPresonalPhoto_7 = (ImageView)findViewById(R.id.img_presonal_photo_7);
		imgPresonalPhoto_8 = (ImageView)findViewById(R.id.img_presonal_photo_8);
		tvPresonalSignature = (TextView)findViewById(R.id.tv_presonal_signature);
		layoutDongTai = (RelativeLayout)findViewById(R.id.layout_personal_dongtai);
	
		   // Raw screen size in pixels; all the sizing below is derived from it.
		   sWidth  = IMMethods.getScreenWidth(this);
		   sHeight = IMMethods.getScreenHeight(this);
		ViewGroup.LayoutParams userPicParams =  layoutPersonalUserPic.getLayoutParams();
		// Integer division runs before the multiply, e.g. a 1920 height gives 1920/5=384, times 2
		// = 768; a 1919 height gives 383*2=766.
		userPicParams.height = sHeight/5*2;
		layoutPersonalUserPic.setLayoutParams(userPicParams);
		ViewGroup.LayoutParams photoesParams =  layoutPersonalPhotoes.getLayoutParams();
		// The album area takes half the screen height, e.g. 960 on a 1920 screen.
		photoesParams.height = sHeight/2;
		layoutPersonalPhotoes.setLayoutParams(photoesParams);
		
		ViewGroup.LayoutParams photoParams_1 =  imgPresonalPhoto_1.getLayoutParams();
		// Each thumbnail is a square one fifth of the screen width, e.g. 216 by 216 on a 1080-wide
		// screen; the same rule repeats for all eight slots.
		photoParams_1.width = sWidth/5;
		photoParams_1.height = sWidth/5;
		imgPresonalPhoto_1.setLayoutParams(photoParams_1);
		
		ViewGroup.LayoutParams photoParams_2 =  imgPresonalPhoto_2.getLayoutParams();
		photoParams_2.width =sWidth/5;
		photoParams_2.height =sWidth/5;
		imgPresonalPhoto_2.setLayoutParams(photoParams_2);
		
		ViewGroup.LayoutParams photoParams_3 =  imgPresonalPhoto_3.getLayoutParams();
		photoParams_3.width = sWidth/5;
		photoParams_3.height = sWidth/5;
		imgPresonalPhoto_3.setLayoutParams(photoParams_3);
		
		ViewGroup.LayoutParams photoParams_4 =  imgPresonalPhoto_4.getLayoutParams();
		photoParams_4.width = sWidth/5;
		photoParams_4.height = sWidth/5;
		imgPresonalPhoto_4.setLayoutParams(photoParams_4);
		
		ViewGroup.LayoutParams photoParams_5 =  imgPresonalPhoto_5.getLayoutParams();
		photoParams_5.width =  sWidth/5;
		photoParams_5.height = sWidth/5;
		imgPresonalPhoto_5.setLayoutParams(photoParams_5);
		
		ViewGroup.LayoutParams photoParams_6 =  imgPresonalPhoto_6.getLayoutParams();
		photoParams_6.width  = sWidth/5;
		photoParams_6.height = sWidth/5;
		imgPresonalPhoto_6.setLayoutParams(photoParams_6);
		
		ViewGroup.LayoutParams photoParams_7 =  imgPresonalPhoto_7.getLayoutParams();
		photoParams_7.width  = sWidth/5;
		photoParams_7.height = sWidth/5;
		imgPresonalPhoto_7.setLayoutParams(photoParams_7);
		
		ViewGroup.LayoutParams photoParams_8 =  imgPresonalPhoto_8.getLayoutParams();
		photoParams_8.width  = sWidth/5;
		photoParams_8.height = sWidth/5;
		imgPresonalPhoto_8.setLayoutParams(photoParams_8);
	
		
		// Fixed controls go to this.onClick; the eight thumbnails share imageOnClick.
		imgEditor.setOnClickListener(this);
		imgPresonalUserPic.setOnClickListener(this);
		imgPresonalPaiZhao.setOnClickListener(this);
		imgPresonalTakingPic.setOnClickListener(this);
		btnTopRight.setOnClickListener(this);
		layoutDongTai.setOnClickListener(this);
		imgPresonalPhoto_1.setOnClickListener(imageOnClick);
		imgPresonalPhoto_2.setOnClickListener(imageOnClick);
		imgPresonalPhoto_3.setOnClickListener(imageOnClick);
		imgPresonalPhoto_4.setOnClickListener(imageOnClick);
		imgPresonalPhoto_5.setOnClickListener(imageOnClick);
		imgPresonalPhoto_6.setOnClickListener(imageOnClick);
		imgPresonalPhoto_7.setOnClickListener(imageOnClick);
		imgPresonalPhoto_8.setOnClickListener(imageOnClick);
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id; ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.dalmelix_top_right:
			startActivity(new Intent(mContext, SettingActivity.class));
			// Must follow startActivity directly for the slide animation to apply to that
			// transition.
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			break;
		case R.id.img_personal_editor:
			Intent intent = new Intent(mContext, PersonalInfoEditorActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_personal_dongtai:
			this.intent = new Intent(mContext, DalmelixWeiBoMeActivity.class);
			// Passes the signed-in user's own id under show_u_id.
			this.intent.putExtra("show_u_id", IMSharedUtil.getUserId(mContext));
			startActivity(this.intent);
			break;
		case R.id.img_personal_taking_pic:
			// Marks the avatar path before the chooser opens; only this path asks the chooser to
			// crop.
			oncliceType = 1;
			this.intent = new Intent();
			this.intent.putExtra("crop", true);
			this.intent.setClass(mContext, PhotoChoiceActivity.class);
			// 303 is the only request code onActivityResult acts on.
			startActivityForResult(this.intent, 303);
			break;
		case R.id.img_presonal_paizhao:
			// oncliceType becomes 2 even when the limit below blocks the chooser.
			oncliceType = 2;
			// With no photos the count is -1, so only eight or more loaded photos block; e.g. 8
			// loaded shows the limit message and opens nothing.
			if(userPhotoNum >= 8){
				IMMethods.showMessage(mContext, "照片只能上传8张");
			}else{
				this.intent = new Intent();
				this.intent.setClass(mContext, PhotoChoiceActivity.class);
				startActivityForResult(this.intent, 303);
			}
			break;
			
			
		default:
			break;
		}
	}
	//查看图片的点击事件
		private View.OnClickListener imageOnClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// findImagePos returns -1 for every view.
				int pos = findImagePos(v);
				if(userPhotoList != null && userPhotoList.size()>0){
					intent = new Intent(mContext, PhothViewActivity.class);
					intent.putExtra("userId", IMSharedUtil.getUserId(mContext));
					intent.putExtra("postion", pos-1);
					// The list travels inside the Intent, so the cast holds only if the list
					// object returned by getPhoto_group is serializable at runtime.
					intent.putExtra("userPhotoView", (Serializable)userPhotoList);
					startActivity(intent);
				}else{
					IMMethods.showMessage(mContext, "该用户未上传相册");
				}
				
			}
		};
		/**
		 * Reads the view id but discards it, so the result is -1 whatever was tapped.
		 */
		private int findImagePos(View v){
			v.getId();
			int pos = -1;
			Log.d(TAG, "点击的pos --" + pos);
			return pos;
		}
	
	private void getUserInfo(){
		// Shows the loading view and hides the content until the task's UI runnable runs.
		setLoadingShow(true, false, true, null, null);
		container.setVisibility(View.GONE);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask()
		{
			@Override
			public void onTaskNumChanged(int taskNum)
			{
			}
			@Override
			public void execute()
			{
				// The request uses the id stored in shared preferences, not one carried by this
				// activity.
				String userId = IMSharedUtil.getUserId(mContext);
				Log.e(TAG, "获取用户信息userId == " + userId);
				// Returns the raw JSON text, which is parsed into a UserModel; a null model leads
				// to the no-data message below.
				String json = IMNetUtil.userInfo(mContext , IMToolsUtil.app_id, userId,
						null);
				Log.e(TAG, "获取用户信息json == " + json);
				userModel = IMParserJson.getUserModel(json);
				// View updates are posted back with runOnUiThread because execute does the network
				// work.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Loading is hidden and content shown on every outcome, success or not.
						setLoadingShow(false, false, true, null, null);
						container.setVisibility(View.VISIBLE);
						if(userModel != null){
				            // An errcode of 0 fills the page; any other code shows the server's
				            // err_info instead.
				            if(userModel.getErrcode() == 0){
				                Log.e(TAG, "用户名==" + userModel.getU_name());
				                tvPresonalUserName.setText(userModel.getU_name());
				                tvPresonalUserAge.setText(userModel.getAge());
				                tvPresonalSignature.setText("个性签名："+userModel.getSignature());
				                // Gender "1" and "2" pick the two gender drawables; any other
				                // value hides the icon.
				                if(userModel.getGender().equals("1")){
				                	imgPresonalGender.setImageResource(R.drawable.dalmelix_personal_nan);
				                	imgPresonalGender.setVisibility(View.VISIBLE);
				                }else if(userModel.getGender().equals("2")){
				                	imgPresonalGender.setImageResource(R.drawable.dalmelix_presonal_nv);
				                	imgPresonalGender.setVisibility(View.VISIBLE);
				                }else{
				                	imgPresonalGender.setVisibility(View.GONE);
				                }
				                Log.e(TAG, "获取用户信息userId == " + String.valueOf(tvPresonalUserName));
				                // The avatar is only loaded when the stored path is non-empty; the
				                // path is relative and is appended to the server base.
				                if(userModel.getAvatar() != null && !userModel.getAvatar().equals("")){
				                	imageLoader.displayImage("http://203.0.113.1:8082/"+userModel.getAvatar(), imgPresonalUserPic, ImageLoaderHelper.getRoundImageOptions());
				                }
				                // Saved to shared preferences on every successful load, even when
				                // empty.
				                IMSharedUtil.setAvaTar(mContext, userModel.getAvatar());
				                if(userModel.getPhoto_group() != null && userModel.getPhoto_group().size() >0){
				                	userPhotoList = userModel.getPhoto_group();
				                	// Updating the count here is what the eight-photo limit in
				                	// onClick checks.
				                	userPhotoNum = userPhotoList.size();
				                	// Case n fills slots 1 to n in order; default covers 8 or more
				                	// and shows only the first eight. E.g. 3 photos fill slots 1
				                	// to 3, and slots 4 to 8 are not touched in this pass.
				                	switch (userPhotoList.size()) {
									case 1:
										Log.e(TAG, "1");
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(0).getUp_path(), imgPresonalPhoto_1, ImageLoaderHelper.getRoundCornerOptions());
										break;
									case 2:
										Log.e(TAG, "2");
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(0).getUp_path(), imgPresonalPhoto_1, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(1).getUp_path(), imgPresonalPhoto_2, ImageLoaderHelper.getRoundCornerOptions());
										break;
									case 3:
										Log.e(TAG, "3");
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(0).getUp_path(), imgPresonalPhoto_1, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(1).getUp_path(), imgPresonalPhoto_2, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(2).getUp_path(), imgPresonalPhoto_3, ImageLoaderHelper.getRoundCornerOptions());
										break;
									case 4:
										Log.e(TAG, "4");
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(0).getUp_path(), imgPresonalPhoto_1, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(1).getUp_path(), imgPresonalPhoto_2, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(2).getUp_path(), imgPresonalPhoto_3, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(3).getUp_path(), imgPresonalPhoto_4, ImageLoaderHelper.getRoundCornerOptions());
										break;
									case 5:
										Log.e(TAG, "5");
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(0).getUp_path(), imgPresonalPhoto_1, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(1).getUp_path(), imgPresonalPhoto_2, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(2).getUp_path(), imgPresonalPhoto_3, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(3).getUp_path(), imgPresonalPhoto_4, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(4).getUp_path(), imgPresonalPhoto_5, ImageLoaderHelper.getRoundCornerOptions());
										break;
									case 6:
										Log.e(TAG, "6");
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(0).getUp_path(), imgPresonalPhoto_1, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(1).getUp_path(), imgPresonalPhoto_2, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(2).getUp_path(), imgPresonalPhoto_3, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(3).getUp_path(), imgPresonalPhoto_4, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(4).getUp_path(), imgPresonalPhoto_5, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(5).getUp_path(), imgPresonalPhoto_6, ImageLoaderHelper.getRoundCornerOptions());
										break;
									case 7:
										Log.e(TAG, "7");
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(0).getUp_path(), imgPresonalPhoto_1, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(1).getUp_path(), imgPresonalPhoto_2, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(2).getUp_path(), imgPresonalPhoto_3, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(3).getUp_path(), imgPresonalPhoto_4, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(4).getUp_path(), imgPresonalPhoto_5, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(5).getUp_path(), imgPresonalPhoto_6, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(6).getUp_path(), imgPresonalPhoto_7, ImageLoaderHelper.getRoundCornerOptions());
										break;
									default:
										Log.e(TAG, "8");
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(0).getUp_path(), imgPresonalPhoto_1, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(1).getUp_path(), imgPresonalPhoto_2, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(2).getUp_path(), imgPresonalPhoto_3, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(3).getUp_path(), imgPresonalPhoto_4, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(4).getUp_path(), imgPresonalPhoto_5, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(5).getUp_path(), imgPresonalPhoto_6, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(6).getUp_path(), imgPresonalPhoto_7, ImageLoaderHelper.getRoundCornerOptions());
										imageLoader.displayImage("http://203.0.113.1:8082/"+userPhotoList.get(7).getUp_path(), imgPresonalPhoto_8, ImageLoaderHelper.getRoundCornerOptions());
										break;
									}
								}else{
									// Resets the count so the limit check treats the album as
									// empty.
									userPhotoNum = -1;
								}
				            }else{
				            	IMMethods.showMessage(mContext, userModel.getErr_info());
				            }
			            }else{
			            	IMMethods.showMessage(mContext, "没有获取到数据");
			            }
					}
				});
			}
		});
	}
	   @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		   Log.e(TAG, "data = " + data);
		   if(requestCode == 303){
			   // Guards against a missing Intent or extras before reading photoPath.
			   String path = (data != null && data.getExtras() != null) ? data.getExtras().getString("photoPath") : null;
			   if(path != null && !path.equals("")){
				  imageViewUpload(path);
			   }
                 Log.e(TAG, "onActivityResult返回path ==" + path);
                 Log.e(TAG, "onActivityResult返回photoPathList ==" + photoPathList);
		   }
		}
	   /**
	    * Stores the path for the thread to read, then picks the upload by the last camera tapped;
	    * with oncliceType still -1 nothing happens.
	    */
	   private void imageViewUpload(String path){
		   userPhotoPath = path;
		   if(oncliceType == 1){
			   Log.e(TAG, "本地头像的路径userPhotoPath == " + userPhotoPath);
			   new MyUserAvatar(this).start();
		   }else if(oncliceType == 2){
			   new MyUserPhotoUpLoad(this).start();
		   }
	   }
	// 头像上传
		class MyUserAvatar extends Thread
		{
			
			/**
			 * Never changed, so the body always runs.
			 */
			private boolean flg = true;
			/**
			 * Kept to reach the activity's handler from this thread.
			 */
			private PersonalMeActivity activity ;
			public MyUserAvatar(PersonalMeActivity activity) {
				this.activity = activity;
			}
			@Override
			public void run()
			{
				super.run();
				if (flg)
				{
					// 初始化数据
					String actionUrl = "http://203.0.113.1:8082/interface/user/set";
					String appId = IMToolsUtil.app_id;
					String userId = userModel.getU_id();
					String userName  = userModel.getU_name();
					String avatar = userPhotoPath;  		//图片的路径
					String oauth = IMSharedUtil.getUserSessionId(mContext);		//登陆用户的session
					String userGender;
					// A null or empty gender is sent as "0".
					if(userModel.getGender() != null && !userModel.getGender().equals("")){
						userGender = userModel.getGender(); 		//性别
					}else{
						userGender = "0";
					}
					String age = userModel.getAge();				//年龄
					String birth_date = userModel.getBirth_date();	//出生日期
					String userSignature = userModel.getSignature();//签名
					String eMial = userModel.getE_mail();			//邮箱
					Log.e(TAG, "修改个人资料appId == " + appId);
					Log.e(TAG, "修改个人资料userId == " + userId);
					Log.e(TAG, "修改个人资料userName == " + userName);
					Log.e(TAG, "修改个人资料avatar == " + avatar);
					Log.e(TAG, "修改个人资料age == " + age);
					Log.e(TAG, "修改个人资料userGender == " + userGender);
					Log.e(TAG, "修改个人资料birth_date == " + birth_date);
					Log.e(TAG, "修改个人资料userSignature == " + userSignature);
					Log.e(TAG, "修改个人资料eMial == " + eMial);
					// 发送的参数
					Map<String, String> params = new HashMap<String, String>();
					params.put("app_id", appId);
					params.put("u_id", userId);
					params.put("u_name", userName);
					params.put("oauth", oauth);
					params.put("gender", userGender);
					params.put("birth_date", birth_date);
					params.put("signature", userSignature);
					params.put("e_mail", eMial);
					params.put("age", age);
					Map<String, File> files = new HashMap<String, File>();
					File voiceFile = new File(avatar);
					// Each file is keyed by its own file name.
					files.put(voiceFile.getName(), voiceFile);

					Log.e(TAG, "上传图片名称: == " + voiceFile.getName());
					// 开始上传文件
					int recod = -1;
					try
					{
						recod = IMNetUtil.post(actionUrl, params, files,AVATAR);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					Bundle bd = new Bundle();
					// Stored as a boxed Integer, which is unboxed by the cast in mYHandler.
					bd.putSerializable("recod", recod);
					Message message = new Message();
					message.setData(bd);
					message.what = 1;
					// The handler was created on the UI thread during field setup, so
					// handleMessage runs there and may touch views.
					activity.mYHandler.sendMessage(message);
					try
					{
						Thread.sleep(1000);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
		/**
		 * Receives results from both upload threads: what 1 for the avatar, 2 for the album.
		 */
		Handler mYHandler = new Handler()
		{
			@Override
			public void handleMessage(android.os.Message msg)
			{
				switch (msg.what)
				{
					case 1:
						// The key is always put by MyUserAvatar, so the unboxing cast has a value.
						int recode = (Integer) msg.getData().get("recod");
						if (recode != -1){
							IMMethods.showMessage(mContext, "头像上传成功");
							// On success the local file is shown at once through a file scheme
							// rather than waiting for a reload.
							imageLoader.displayImage("file://"+userPhotoPath, imgPresonalUserPic, ImageLoaderHelper.getRoundImageOptions());
						}else{
							IMMethods.showMessage(mContext, "头像上传失败");
						}
						break;
					case 2:
						int  rcode  = (Integer) msg.getData().get("rcode");
						if (rcode != -1){
							IMMethods.showMessage(mContext, "照片组上传成功");
							// A full reload refreshes the thumbnails and the photo count.
							getUserInfo();
						}else{
							IMMethods.showMessage(mContext, "照片组上传失败");
						}
						break;	
					default:
						break;
				}
			}
		};
		// 相册组上传
		class MyUserPhotoUpLoad extends Thread
		{	
			private boolean flg = true;
			private PersonalMeActivity activity ;
			public MyUserPhotoUpLoad(PersonalMeActivity activity) {
				this.activity = activity;
			}
			@Override
			public void run()
			{
				super.run();
				if (flg)
				{
					// 初始化数据
						String u_id =  IMSharedUtil.getUserId(mContext);
						String app_id = IMToolsUtil.app_id;
						String actionUrl = "http://203.0.113.1:8082/interface/user/photo_upload";
							// 发送的参数
							Map<String, String> params = new HashMap<String, String>();
							params.put("app_id", app_id);
							params.put("u_id", u_id);
							params.put("up_id", "0");
							Map<String, File> files = new HashMap<String, File>();
							// userPhotoPath is read when the thread runs, so it uses the value
							// stored by imageViewUpload.
							File voiceFile = new File(userPhotoPath);
							files.put(voiceFile.getName(), voiceFile);
							Log.e(TAG, "上传图片名称: === " + voiceFile.getName());
							// 开始上传文件
					int rcode = -1;
							try
							{
								rcode = IMNetUtil.post(actionUrl, params, files,PHOTO);
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
					Bundle bd = new Bundle();
					bd.putSerializable("rcode", rcode);
					Message message = new Message();
					message.setData(bd);
					message.what = 2;
					activity.mYHandler.sendMessage(message);
					try
					{
						Thread.sleep(1000);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
		/**
		 * Time of the last back press that showed the toast; starting at 0 makes the first press
		 * always show it.
		 */
		private long lo_time = 0;
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        boolean retVal = true;
	        if(keyCode == KeyEvent.KEYCODE_BACK){
	            long cu_time = System.currentTimeMillis();
	            if(cu_time-lo_time > 2000){
	                Toast.makeText(this,  "再按一次退出程序", Toast.LENGTH_SHORT).show();
	                lo_time = cu_time;
	            }
	            else{
	            	// Asks ActivityManager to exit, then finishes this activity too.
	            	ActivityManager.getInstance().exit();
	                finish();
	            }

	        }
	        else{
	            retVal = super.onKeyDown(keyCode, event);
	        }
	        return retVal;
	    }

	
}
