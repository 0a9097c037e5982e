/*
 * Shows and edits the signed-in user's profile. On create it fetches the profile with a
 * user/getinfo request, stores it in bean and fills the labels through updateUI. Most rows open an
 * editor for a result, keyed by the request codes below, and onActivityResult writes the returned
 * text back into the labels. The avatar and front photo go from the gallery or camera, through a
 * crop into tempFile, to upLoadImage, with clickId recording which image is being changed. Life
 * photos in jinzuList are shown by GridAdapter1 and uploaded one by one, and onEventMainThread
 * reacts to EventBus string events by attaching server ids, dropping local entries or refetching
 * the profile.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMToolsUtil;
import com.google.gson.Gson;
import com.king.photo.activity.Ybn_AlbumActivity;
import com.king.photo.util.Bimp;
import com.king.photo.util.FileUtils;
import com.king.photo.util.ImageItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity._17show.RecorderActivity;
import com.lorlarix.qmjy.activity.findpeople.VideoZiWoJieShaoActivity;
import com.lorlarix.qmjy.activity.findwork.PhotoView_Weibo_Activity;
import com.lorlarix.qmjy.activity.login.PerfactDataActivity;
import com.lorlarix.qmjy.adapter.JiaoYuBeiJingAdapter;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBean;
import com.lorlarix.qmjy.bean.personalcenter.person.ShenhuoPIC;
import com.lorlarix.qmjy.ui.MyGridView;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ShowChooseTypePopup;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.util.UploadJuzuJinzuTujiUtils;
import com.lorlarix.qmjy.widget.CircleImageView;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.ScrollViewInnerListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fetched profile in bean and the life photos in jinzuList. The grid adapter, onRestart,
 * onActivityResult and the EventBus handler all read and change that same list.
 */
@SuppressLint("HandlerLeak")
/**
 * 完善个人信息界面
 */
public class EditPersonalInfomation extends BaseActivity {
	@ViewInject(R.id.tv_edit_avatar)
	private TextView tv_edit_avatar;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	@ViewInject(R.id.img_useravatar)
	private CircleImageView img_useravatar;
	@ViewInject(R.id.tv_username)//姓名
	private TextView tv_username;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.tv_sex)	//性别
	private TextView tv_sex;
	@ViewInject(R.id.tv_jianjie)//简介
	private TextView tv_jianjie;
	@ViewInject(R.id.tv_city)//城市
	private TextView tv_city;
	@ViewInject(R.id.tv_realname)
	private TextView tv_real_name;
	@ViewInject(R.id.tv_cardno)//身份证号
	private TextView tv_card_no;
	@ViewInject(R.id.tv_userQQ)
	private TextView tv_qq;
	@ViewInject(R.id.tv_userWX)
	private TextView tv_wx;
	@ViewInject(R.id.tv_shengao)
	private TextView tv_shengao;
	@ViewInject(R.id.tv_lianxifangshi)
	private TextView tv_lianxifangshi;
	@ViewInject(R.id.tv_tizhong)
	private TextView tv_tizhong;
	@ViewInject(R.id.tv_idcard)
	private TextView tv_idcard;
	@ViewInject(R.id.tv_agegroup)
	private TextView tv_agegroup;
	@ViewInject(R.id.tv_userPhone)
	private TextView tv_phone;
	@ViewInject(R.id.img_1)
	private ImageView img_zhengmian;
	@ViewInject(R.id.img_photos)
	private ImageView img_photos;
	@ViewInject(R.id.btn_zhengmian_delete)
	private ImageButton btn_zhengmian_delete;
	@ViewInject(R.id.tv_edit_personal_yulan)
	private ImageButton tv_yulan;//视频预览
	@ViewInject(R.id.tv_edit_personal_shangchuan)
	private TextView tv_shangchuan;//视频上传
	@ViewInject(R.id.rl_type)
	private View rl_type;
	@ViewInject(R.id.rl_editpersonal_zuopinji)
	private RelativeLayout rl_zuopin;
	@ViewInject(R.id.rl_userqq)
	private RelativeLayout rl_qq;
	@ViewInject(R.id.rl_userwx)
	private RelativeLayout rl_wx;
	@ViewInject(R.id.rl_sex)
	private View rl_sex;
	@ViewInject(R.id.rl_city)
	private View rl_city;
	@ViewInject(R.id.tv_edit_video_tips)
	private TextView tv_tips;
	@ViewInject(R.id.rl_username)//姓名
	private View rl_username;
	@ViewInject(R.id.rl_jiaoyubeijing)
	private RelativeLayout rl_addjiaoyu;
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView;
	@ViewInject(R.id.layout_media)
	private View layout_media;

	private static final int ADD_EDU = 5;
	/**
	 * Camera request for a grid photo. No EXTRA_OUTPUT is set for it, so the result carries only a
	 * small bitmap in the "data" extra.
	 */
	private static final int JINZU_PHOTO = 6; // 拍摄照片
	private static final int JUZU_PHOTO = 7; // 拍摄照片
	/**
	 * The profile codes below are used both as the "code" extra sent to the editor and as the
	 * request code. onActivityResult switches on them, so each must stay distinct from the photo
	 * codes 1, 2, 3, 6 and 7.
	 */
	public static final int USER_NAME = 4353;
	public static final int SEX = 4354;
	public static final int CITY = 4355;
	public static final int TYPE = 4356;

	public static final int QQ = 4357;
	public static final int WEIXIN = 4358;
	public static final int REAL_NAME = 4359;
	public static final int CARD_NO = 4360; // 身份证号码
	public static final int AGE_GROUP = 4361; // 年龄
	public static final int TIZHONG = 4368; // 体重
	public static final int SHENGAO = 4369;// 身高
	public static final int LIANXIFANGSHI = 4370; // 联系方式
	public static final int ID_CARD = 4371; // 身份证认证
	public static boolean info_is_changed = false;// 个人信息是否有更改

	// 获得路径
	private static final String PHOTO_FILE_PATH = getPath(Environment
			.getExternalStorageDirectory() + "/YBNApp");
	/**
	 * One fixed file is reused for every avatar and front-photo capture and crop, so each new pick
	 * overwrites the previous one.
	 */
	private static final String PHOTO_FILE_NAME = "photo.jpg";

	/**
	 * Avatar and front-photo flow: a gallery pick or a camera capture leads to a crop, and the
	 * crop result leads to the upload.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	private ImageLoader imageLoader;
	/* 头像名称 */
	private File tempFile;
	/**
	 * Life photos. An entry whose URL starts with "http" is already on the server. Any other entry
	 * is a local file path waiting for upload, and it gets its server pid later through a "pid"
	 * event.
	 */
	private List<ShenhuoPIC> jinzuList = new ArrayList<ShenhuoPIC>();
	/**
	 * Only the photos added in the current onRestart batch. The list is emptied once their uploads
	 * have been started.
	 */
	private List<ShenhuoPIC> uploadList = new ArrayList<ShenhuoPIC>();
	private MyGridView gv_jinzu;
	private GridAdapter1 jinzuGridAdapter;
	private ScrollViewInnerListView mList;
	private JiaoYuBeiJingAdapter mAdapter;
	/**
	 * Education entries shown in mList. updateUI replaces the reference, and the item click
	 * listener reads whatever list is current at click time.
	 */
	private List<JiaoYuBean> mListDatas = new ArrayList<JiaoYuBean>();

	/**
	 * Static flag set to 1 when the user starts adding a life photo. An upload-failure event
	 * prunes local grid entries only while it is 1.
	 */
	private static int WHAT;

	/**
	 * Records which image a crop result belongs to, either R.id.tv_edit_avatar or R.id.img_photos.
	 * onActivityResult, upLoadImage and the upload callback all read it.
	 */
	int clickId = 0;
	/**
	 * Replaced as a whole by each getinfo response. The click handlers read it to prefill the
	 * editors.
	 */
	private UserBean bean = new UserBean();// 用户个人信息bean

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_infomation);
		// Must follow setContentView, because injection looks the annotated ids up in the layout
		// that was just set.
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title,
				"完善个人信息", tv_global_right, "");
		// The directory already exists at this point, because the static PHOTO_FILE_PATH
		// initialiser created it when the class loaded.
		tempFile = getFile(PHOTO_FILE_PATH + File.separator + PHOTO_FILE_NAME);
		// 注册EventBus
		EventBus.getDefault().register(this);

		imageLoader = ImageLoaderHelper.getImageLoader(mContext);
		gv_jinzu = (MyGridView) findViewById(R.id.gv_edituserinfo_jinzuzhao);
		mList = (ScrollViewInnerListView) findViewById(R.id.lv_editpersonal_jiaoyubeijing);
		jinzuGridAdapter = new GridAdapter1(mContext);
		// The adapter is attached before the fetch starts, so updateUI's notifyDataSetChanged has
		// a grid to refresh.
		gv_jinzu.setAdapter(jinzuGridAdapter);
		getDataFromNet();

		// Opens the photo viewer with every grid URL and the tapped position as the start index.
		// Type 2 is the same viewer type used for the front photo.
		gv_jinzu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (jinzuList.size() > 0) {
					List<String> strList = new ArrayList<String>();
					Intent intent_pic = new Intent(EditPersonalInfomation.this,
							PhotoView_Weibo_Activity.class);
					for (int i = 0; i < jinzuList.size(); i++) {
						// Each URL goes through TextUtil.CCEncodeBase64 before being handed to the
						// viewer.
						strList.add(TextUtil.CCEncodeBase64(jinzuList.get(i)
								.getUrl()));
					}
					intent_pic.putExtra("pic_list", (Serializable) strList);
					intent_pic.putExtra("pic_index", position);
					intent_pic.putExtra("pic_interface_type", 2);
					startActivity(intent_pic);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate, so the bus stops delivering events to this
		// destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Runs on return from other screens. These include the self-introduction editor, whose
		// result is read from shared preferences here, and the album picker, which leaves its
		// picks in Bimp.tempSelectBitmap.
		super.onRestart();
		/**
		 * 获取生活照
		 */
		tv_jianjie
				.setText(TextUtils.isEmpty(SharePreferenceUtil
						.getU_content(mContext)) ? "未编辑" : "已编辑");

		// With 15 photos or fewer, every pick is added. At 16, one or two picks are added, and
		// with three picks only the first two. At 17, only the first pick is added. At 18 or more
		// nothing is added, but the picks are still cleared below. For example, 16 existing photos
		// plus 3 picks gives 18.
		if (!Bimp.tempSelectBitmap.isEmpty()) {
			if (jinzuList.size() <= 15) {
				for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
					ShenhuoPIC pic = new ShenhuoPIC();
					pic.setUrl(Bimp.tempSelectBitmap.get(i).getImagePath());
					jinzuList.add(pic);
					uploadList.add(pic);
				}
			} else if (jinzuList.size() == 16) {
				if (Bimp.tempSelectBitmap.size() == 1) {
					ShenhuoPIC pic = new ShenhuoPIC();
					pic.setUrl(Bimp.tempSelectBitmap.get(0).getImagePath());
					jinzuList.add(pic);
					uploadList.add(pic);
				} else if (Bimp.tempSelectBitmap.size() == 2) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						ShenhuoPIC pic = new ShenhuoPIC();
						pic.setUrl(Bimp.tempSelectBitmap.get(i).getImagePath());
						jinzuList.add(pic);
						uploadList.add(pic);
					}
				} else if (Bimp.tempSelectBitmap.size() == 3) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size() - 1; i++) {
						ShenhuoPIC pic = new ShenhuoPIC();
						pic.setUrl(Bimp.tempSelectBitmap.get(i).getImagePath());
						jinzuList.add(pic);
						uploadList.add(pic);
					}
				}

			} else if (jinzuList.size() == 17) {
				ShenhuoPIC pic = new ShenhuoPIC();
				pic.setUrl(Bimp.tempSelectBitmap.get(0).getImagePath());
				jinzuList.add(pic);
				uploadList.add(pic);
			}
			jinzuGridAdapter.notifyDataSetChanged();

			// Each new local path is uploaded on its own. onEventMainThread later matches the
			// returned pid to the grid entry by this same path.
			for (int i = 0; i < uploadList.size(); i++) {
				String url = uploadList.get(i).getUrl();
				UploadJuzuJinzuTujiUtils.uploadTuji(mContext, url);
			}
			// Both lists are cleared so that the next onRestart does not add or upload the same
			// picks again.
			uploadList.clear();
			Bimp.tempSelectBitmap.clear();
		}
	}

	private void getDataFromNet() {
		String url = "https://api.appserver.example/ybnapi.php";
		MyMap m = new MyMap("user", "getinfo");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		HttpUtil.getHttpUrl(url, m);
		// The call shows a loading dialog, and both callbacks must dismiss it.
		HttpUtil.post(this, MyProgressDialog.MSGType.IS_LOADING, url, m, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				String json_str = response.result.toString();
				// Replaces the whole bean, so any earlier local edits stored in it are discarded.
				bean = new Gson().fromJson(json_str, UserBean.class);
				MyProgressDialog.dimessDialog();
				// Only rst "0" counts as success. Any other value leaves the screen as it was,
				// with no message.
				if (bean.getRst().equals("0")) {
					updateUI(bean);
					// 需要时将ScrollView定位到相片区域
					if (getIntent().getBooleanExtra("location_center", false)) {
						scrollView
								.scrollTo(
										0,
										layout_media.getBottom());
						scrollView
								.smoothScrollTo(
										0,
										layout_media.getBottom());
					}
					else {
						// Without the extra, each refetch returns the screen to the top.
						scrollView.scrollTo(0,0);
						scrollView.smoothScrollTo(0,0);
					}
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				// On failure the labels keep the values from the previous successful fetch.
				MyProgressDialog.dimessDialog();
			}
		});
	}

	/**
	 * Each text field is written only when TextUtil.isNotNull passes, so a missing value leaves
	 * the label's previous text. Name, real name, the second messaging id, avatar and front photo
	 * are passed through CCDecodeBase64. The card number, the first messaging id, height and
	 * weight are shown as received.
	 */
	private void updateUI(UserBean b) {
		String name = b.getXingming();
		if (TextUtil.isNotNull(name)) {
			tv_username.setText(TextUtil.CCDecodeBase64(name));
		}
		String real_name = b.getYonghuming();
		if (TextUtil.isNotNull(real_name)) {
			tv_real_name.setText(TextUtil.CCDecodeBase64(real_name));
		}
		// 身份证号
		final String card_no = b.getShenfenzheng();
		if (TextUtil.isNotNull(card_no)) {
			tv_card_no.setText(card_no);
		}

		String qq = b.getQq();
		if (TextUtil.isNotNull(qq)) {
			tv_qq.setText(qq);
		}
		String weixin = b.getWeixin();
		if (TextUtil.isNotNull(weixin)) {
			tv_wx.setText(TextUtil.CCDecodeBase64(weixin));
		}
		// 设置身高
		String shengao = b.getShengao();
		if (TextUtil.isNotNull(shengao)) {
			// A unit is appended, for example "175" is shown as "175cm".
			tv_shengao.setText(shengao + "cm");
		}
		// 设置其他联系方式
		String lianxifangshi = b.getLianxi_mob();
		if (TextUtil.isNotNull(lianxifangshi)) {
			tv_lianxifangshi.setText(lianxifangshi);
		}
		// 设置体重
		String tizhong = b.getTizhong();
		if (TextUtil.isNotNull(tizhong)) {
			tv_tizhong.setText(tizhong + "kg");
		}
		// The ID-card state comes from shared preferences, not from the response.
		String shenzheng_lj = SharePreferenceUtil.getU_IDCard(mContext);
		tv_idcard.setText(TextUtils.isEmpty(shenzheng_lj) ? "未编辑" : "已编辑");
		int sex = b.getXingbie();
		String sex_str = getSexStr(sex);
		tv_sex.setText(sex_str);
		String agegroup = b.getAgegroup();
		if (TextUtil.isNotNull(agegroup)) {
			tv_agegroup.setText(agegroup);
		}
		String city = b.getChengshi();
		if (TextUtil.isNotNull(city)) {
			// "0000000" is treated as no city. Any other code is looked up in FileUtil.regionMap.
			if (city.equals("0000000")) {
				tv_city.setText("未编辑");
			} else {
				tv_city.setText(FileUtil.regionMap.get(city));
			}
		}
		// Reads the field bean rather than b. They are the same object when called from
		// getDataFromNet. An empty value or "0" both show the not-edited label.
		tv_type.setText(TextUtils.isEmpty(bean.getUtype()) ? "未编辑" : bean
				.getUtype().equals("0") ? "未编辑" : bean.getUtype());

		tv_jianjie.setText(TextUtils
				.isEmpty(bean.getMycontent()) ? "未编辑" : "已编辑");

		// 手机号码
		String phone = b.getMob();
		if (TextUtil.isNotNull(phone)) {
			// A number starting with "0000" is shown as the no-phone label instead of the raw
			// digits.
			if (phone.startsWith("0000")) {
				tv_phone.setText("暂无");
			} else {
				tv_phone.setText(phone);

			}
		}
		String u_avatar = b.getTouxiang_lj();
		if (TextUtil.isNotNull(u_avatar)) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(
					TextUtil.CCDecodeBase64(u_avatar), img_useravatar);
		}
		String zhengmian = b.getZhengmian_lj();
		if (TextUtil.isNotNull(zhengmian)) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(
					TextUtil.CCDecodeBase64(zhengmian), img_photos,
					ImageLoaderHelper.getOptions());
			// The delete button is visible and enabled only while a front photo exists.
			btn_zhengmian_delete.setVisibility(View.VISIBLE);
			btn_zhengmian_delete.setEnabled(true);
		} else {
			btn_zhengmian_delete.setVisibility(View.GONE);
			btn_zhengmian_delete.setEnabled(false);
		}
		// 生活照
		jinzuList.clear();
		// The list is replaced by the server's list, so local entries that were never uploaded
		// disappear. The adapter reads this field, so it shows the new list.
		jinzuList = b.getShenghuo();
		jinzuGridAdapter.notifyDataSetChanged();
		// The first entry's xueli decides whether the list is shown. An empty or missing list
		// throws here and ends in the catch below, which hides the list.
		try {
			if (TextUtil.isNotNull(((JiaoYuBean) b.getJiaoyu().get(0))
					.getXueli())) {
				mList.setVisibility(View.VISIBLE);
				mListDatas.clear();
				mListDatas = b.getJiaoyu();

				// The adapter is created on the first fetch only. Later fetches hand it the new
				// list through updateData.
				if (mAdapter == null) {
					mAdapter = new JiaoYuBeiJingAdapter(mContext, mListDatas);
					mList.setAdapter(mAdapter);
				} else {
					mAdapter.updateData(mListDatas);
				}

				// Reassigned on every update. It sends jyid, the decoded school name and degree,
				// and the raw start and end times to the edit screen.
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("jyid",
								mListDatas.get(position).getJyid());
						bundle.putSerializable(
								"schoolname",
								TextUtil.CCDecodeBase64(mListDatas
										.get(position).getXuexiaoming()));

						bundle.putSerializable(
								"xueli",
								TextUtil.CCDecodeBase64(mListDatas
										.get(position).getXueli()));
						bundle.putSerializable("rxsj", mListDatas
								.get(position).getRxsj());
						bundle.putSerializable("bysj", mListDatas
								.get(position).getBysj());
						ActivityUtil.openActivity(mContext,
								EditJiaoYuBeiJingActivity.class, bundle);
					}
				});

			} else {
				mList.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			mList.setVisibility(View.GONE);
		}

	}

	/**
	 * Maps 0, 1 and 2 to the not-edited, male and female labels. Any other value, such as -1,
	 * gives an empty string.
	 */
	@SuppressWarnings("unused")
	public static String getSexStr(int sex) {
		String sex_str = "";
		switch (sex) {
		case 0:
			sex_str = "未编辑";
			break;
		case 1:
			sex_str = "男";
			break;
		case 2:
			sex_str = "女";
			break;
		}
		return sex_str;
	}

	@OnClick({ R.id.tv_edit_avatar, R.id.rl_username, R.id.rl_sex,
			R.id.rl_city, R.id.rl_type, R.id.rl_cardno, R.id.rl_jianjie,
			R.id.img_1, R.id.img_photos, R.id.tv_edit_personal_yulan,
			R.id.tv_edit_personal_shangchuan, R.id.rl_editpersonal_zuopinji,
			R.id.rl_shengao, R.id.rl_realname, R.id.rl_userqq, R.id.rl_userwx,
			R.id.rl_lianxifangshi, R.id.rl_tizhong, R.id.rl_idcard,
			R.id.rl_agegroup, R.id.rl_jiaoyubeijing, R.id.btn_zhengmian_delete })
	public void onClick(View v) {
		// Each profile row sends its code and current value as "code" and "content", and starts
		// the editor for a result under the same code. onActivityResult then reads "content" back.
		switch (v.getId()) {
		case R.id.tv_edit_avatar:
			// clickId must be set before the dialog opens, because the crop result uses it to
			// choose the upload field.
			clickId = R.id.tv_edit_avatar;
			changePhoto();
			break;
		case R.id.rl_username:// 姓名
			Bundle bundle_username = new Bundle();
			bundle_username.putInt("code", USER_NAME);
			bundle_username.putString("content",
					TextUtil.CCDecodeBase64(bean.getXingming()));
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_username, USER_NAME);
			break;
		case R.id.rl_sex:
			Bundle bundle_sex = new Bundle();
			bundle_sex.putInt("code", SEX);
			// -1 is sent as empty content. Any other value is sent as its digits, for example 2
			// becomes "2".
			if (bean.getXingbie() != -1) {
				bundle_sex.putString("content", bean.getXingbie() + "");
			} else {
				bundle_sex.putString("content", "");
			}
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_sex, SEX);
			break;
		case R.id.rl_agegroup:
			Bundle bundle_agegroup = new Bundle();
			bundle_agegroup.putInt("code", AGE_GROUP);
			if (TextUtil.isNotNull(bean.getAgegroup()))
				bundle_agegroup.putString("content", bean.getAgegroup() + "");
			else
				bundle_agegroup.putString("content", "");
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_agegroup, AGE_GROUP);
			break;
		case R.id.rl_shengao:// 身高
			Bundle bundle_shengao = new Bundle();
			bundle_shengao.putInt("code", SHENGAO);
			bundle_shengao.putString("content", bean.getShengao());
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_shengao, SHENGAO);
			break;
		case R.id.rl_tizhong:// 体重
			Bundle bundle_tizhong = new Bundle();
			bundle_tizhong.putInt("code", TIZHONG);
			bundle_tizhong.putString("content", bean.getTizhong());
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_tizhong, TIZHONG);
			break;
		case R.id.rl_realname:
			Bundle bundle_realname = new Bundle();
			bundle_realname.putInt("code", REAL_NAME);
			bundle_realname.putString("content",
					TextUtil.CCDecodeBase64(bean.getYonghuming()));
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_realname, REAL_NAME);
			break;
		case R.id.rl_city:
			Bundle bundle_city = new Bundle();
			bundle_city.putInt("code", CITY);
			bundle_city.putString("content", "");
			ActivityUtil.startActivityForresult(this,
					SelectCityActivity.class, bundle_city, CITY);
			break;
		case R.id.rl_type:
			// The chosen type is shown at once and sent as utype. On failure the label is blanked.
			// On success there is only a toast, and bean keeps the old utype.
			ShowChooseTypePopup.getInstance().show(EditPersonalInfomation.this,
					rl_type, new ShowChooseTypePopup.OnWindowItemClickListener() {

						@Override
						public void onClick(String type) {
							tv_type.setText(type);
							String url = "https://api.appserver.example/ybnapi.php";
							MyMap m = new MyMap("user", "chginfo");
							String auid = SharePreferenceUtil
									.getU_oauth(mContext);
							m.put("usrid", SharePreferenceUtil.getU_id(mContext));
							m.put("auid", auid);
							m.put("utype", tv_type.getText().toString());

							HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_UPDATING, url, m,
									new RequestCallBack<Object>() {

										@Override
										public void onFailure(
												HttpException exception,
												String message) {
											MyProgressDialog.dimessDialog();
											tv_type.setText("");
											ToastUtils.showMessage("设置失败");
										}

										@Override
										public void onSuccess(
												ResponseInfo<Object> response) {
											MyProgressDialog.dimessDialog();
											BaseBean fromJson = new Gson()
													.fromJson(response.result
													.toString(), BaseBean.class);
											if (fromJson.getRst().equals("0")) {
												ToastUtils.showMessage("设置成功");
											}
										}
									});
						}

					}, 2);
			break;
		case R.id.rl_jianjie:// 自我介绍
			// Opened without a result. onRestart refreshes the introduction label from shared
			// preferences when the user comes back.
			ActivityUtil.openActivity(mContext, PerfactDataActivity.class);
			break;
		case R.id.rl_cardno:
			Bundle bundle_cardno = new Bundle();
			bundle_cardno.putInt("code", CARD_NO);
			bundle_cardno.putString("content", bean.getShenfenzheng());
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_cardno, CARD_NO);
			break;
		case R.id.rl_idcard:
			// 身份证认证
			Intent intent = new Intent(mContext, UploadIDCardActivity.class);
			intent.putExtra("IDCard", SharePreferenceUtil.getU_IDCard(mContext));
			// The reply is handled by the ID_CARD case, which sets only the edited or not-edited
			// label.
			startActivityForResult(intent, ID_CARD);
			break;
		case R.id.rl_jiaoyubeijing: // 教育经历
			// Opened without a result. This screen refetches when an "ADDJIAO" event arrives.
			ActivityUtil.openActivity(mContext, AddJiaoYuBeiJingActivity.class);
			break;
		case R.id.img_1:
			// Tapping the small front-photo image starts a new front photo, so the crop result is
			// uploaded under "zhengmian".
			clickId = R.id.img_photos;
			changePhoto();
			break;
		case R.id.img_photos:
			clickId = R.id.img_photos;
			// With no front photo stored, only a toast is shown. Otherwise the viewer receives the
			// stored value as it is, without the encode step the grid uses.
			if (TextUtils.isEmpty(bean.getZhengmian_lj())) {
				ToastUtils.showMessage("还没有上传正面照");
			} else {
				ArrayList<String> pList = new ArrayList<String>();
				pList.add(bean.getZhengmian_lj());
				Intent intent_pic = new Intent(this,
						PhotoView_Weibo_Activity.class);
				intent_pic.putExtra("pic_list", pList);
				intent_pic.putExtra("pic_index", 0);
				intent_pic.putExtra("pic_interface_type", 2);
				startActivity(intent_pic);
			}
			break;
		case R.id.btn_zhengmian_delete:
			deleteZhengmian();
			break;
		case R.id.tv_edit_personal_yulan:// 预览自我介绍视频
			Bundle bundle2 = new Bundle();
			// The video address is decoded before being passed to the player screen.
			bundle2.putString("videoUrl",TextUtil.CCDecodeBase64(bean.getJianjie_sp()));
			ActivityUtil.openActivity(this, VideoZiWoJieShaoActivity.class, bundle2);
			
			break;
		case R.id.tv_edit_personal_shangchuan:// 视频上传
			Bundle bundle = new Bundle();
			// The recorder reads this extra to tell which screen opened it.
			bundle.putString("infoJianjie", "infoJianjie");// 用于标识跳转来源
			ActivityUtil.openActivity(this, RecorderActivity.class, bundle);
			break;
		case R.id.rl_editpersonal_zuopinji: // 作品集
			Bundle bun = new Bundle();
			bun.putString("TYPE_JYX", "myself");
			ActivityUtil.openActivity(mContext, ZuoPinJiActivity.class, bun);
			break;
		case R.id.rl_userqq:
			Bundle bundle_qq = new Bundle();
			bundle_qq.putInt("code", QQ);
			bundle_qq.putString("content", bean.getQq());
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_qq, QQ);
			break;
		case R.id.rl_userwx:
			Bundle bundle_weixin = new Bundle();
			bundle_weixin.putInt("code", WEIXIN);
			bundle_weixin.putString("content", TextUtil.CCDecodeBase64(bean
					.getWeixin()));
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_weixin, WEIXIN);
			break;
		case R.id.rl_lianxifangshi:
			// 编辑其他联系方式
			Bundle bundle_lianxifangshi = new Bundle();
			bundle_lianxifangshi.putInt("code", LIANXIFANGSHI);
			bundle_lianxifangshi.putString("content", bean.getLianxi_mob());
			ActivityUtil.startActivityForresult(this,
					EditUserInfoActivity.class, bundle_lianxifangshi,
					LIANXIFANGSHI);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The JINZU_PHOTO and JUZU_PHOTO checks stand apart from the chain below, so those codes
		// also reach the final switch, which has no case for them. A captured thumbnail is saved
		// under the current millisecond time, for example SDPATH + "12345.PNG", shown in the grid
		// and uploaded at once.
		if (requestCode == JINZU_PHOTO) {
			if (data != null) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = null;
				try {
					bm = (Bitmap) data.getExtras().get("data");
				} catch (Exception e) {
					e.printStackTrace();
					// Returning here also skips the super call at the end of the method.
					return;
				}

				FileUtils.saveBitmap(bm, fileName);
				ShenhuoPIC pic = new ShenhuoPIC();
				pic.setUrl(FileUtils.SDPATH + fileName + ".PNG");
				jinzuList.add(pic);
				jinzuGridAdapter.notifyDataSetChanged();
				UploadJuzuJinzuTujiUtils.uploadTuji(mContext, pic.getUrl());

			}
		}
		// Saves the captured thumbnail under a millisecond file name, the same way as the grid
		// capture above.
		if (requestCode == JUZU_PHOTO) {
			if (data != null) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = null;

				bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".PNG");
			}
		}
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				// The crop reads the picked image and writes its output into tempFile.
				crop(uri, Uri.fromFile(tempFile));
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// The camera already wrote into tempFile through EXTRA_OUTPUT, so the crop reads from
			// and writes to that same file.
			if (resultCode == RESULT_OK) {
				File mTempPath = tempFile;
				crop(Uri.fromFile(mTempPath), Uri.fromFile(tempFile));
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// A placeholder is shown while the upload runs. A clickId other than these two starts
			// no upload.
			if (data != null) {
				switch (clickId) {
				case R.id.tv_edit_avatar:
					img_useravatar.setImageResource(R.drawable.uptouxiang);
					upLoadImage();
					break;
				case R.id.img_photos:
					img_photos.setImageResource(R.drawable.icon_shop_default);
					upLoadImage();
					break;
				}

			}
		} else {// 设置返回回来的参数
			// After a cancel, data is null and getExtras throws. The catch swallows the error and
			// leaves the labels unchanged.
			try {
				switch (requestCode) {
				case SEX: {
					// The editor returns the number as text. For example "1" is parsed to 1 and
					// shown as the male label, and that label string is also stored in shared
					// preferences.
					int sex = Integer.parseInt(data.getExtras().getString(
							"content"));
					String sexStr = getSexStr(sex);
					tv_sex.setText(sexStr);
					SharePreferenceUtil.setU_sex(mContext, sexStr);
					break;
				}

				case CITY:
					tv_city.setText(data.getExtras().getString("content"));
					break;
				case QQ:
					tv_qq.setText(data.getExtras().getString("content"));
					break;
				case WEIXIN:
					tv_wx.setText(data.getExtras().getString("content"));
					break;
				case REAL_NAME:
					tv_real_name.setText(data.getExtras().getString("content"));
					break;
				case USER_NAME:
					tv_username.setText(data.getExtras().getString("content"));
					break;
				case CARD_NO:
					tv_card_no.setText(data.getExtras().getString("content"));
					break;
				case AGE_GROUP:
					String ageGroupp = data.getExtras().getString("content");
					tv_agegroup.setText(ageGroupp);
					SharePreferenceUtil.setU_agegroup(mContext, ageGroupp);
					break;
				case SHENGAO:
					tv_shengao.setText(data.getExtras().getString("content")
							+ "cm");
					break;
				case LIANXIFANGSHI:
					tv_lianxifangshi.setText(data.getExtras()
							.getString("content"));
					break;
				case TIZHONG:
					tv_tizhong.setText(data.getExtras().getString("content")
							+ "kg");
					break;

				case ID_CARD:
					String content = data.getExtras().getString("content");
					tv_idcard.setText(TextUtils.isEmpty(content) ? "未编辑"
							: "已编辑");
					break;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached for every request except a failed grid capture.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends tempFile under "touxiang" or "zhengmian", depending on clickId. Any other clickId
	 * sends only the id fields.
	 */
	private void upLoadImage() {
		String url = "https://api.appserver.example/ybnapi.php";
		MyMap m = new MyMap("user", "chginfo");
		String auid = SharePreferenceUtil.getU_oauth(mContext);
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", auid);
		switch (clickId) {
		case R.id.tv_edit_avatar:
			m.put("touxiang", tempFile);
			break;
		case R.id.img_photos:
			m.put("zhengmian", tempFile);
			break;

		}
		HttpUtil.getHttpUrl(url, m);
		HttpUtil.post(this, MyProgressDialog.MSGType.IS_UPDATING, url, m, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				String json_str = response.result.toString();
				UserBean b = new Gson().fromJson(json_str, UserBean.class);
				// On success, the returned avatar is decoded, stored in shared preferences and
				// shown, even for front-photo uploads.
				if (b.getRst().equals("0")) {
					/** 更新头像成功 */
					SharePreferenceUtil.setU_avatar(mContext, TextUtil.CCDecodeBase64(b.getTouxiang_lj()));
					ImageLoaderHelper.getImageLoader(mContext).displayImage(
							SharePreferenceUtil.getU_avatar(mContext),
							img_useravatar);
					// A front-photo upload shows the new image and re-enables delete. An avatar
					// upload posts "update_avatar" for other subscribers instead.
					if (clickId == R.id.img_photos) {
						imageLoader.displayImage(TextUtil.CCDecodeBase64(b
								.getZhengmian_lj()), img_photos,
								ImageLoaderHelper.getOptions());
						btn_zhengmian_delete.setVisibility(View.VISIBLE);
						btn_zhengmian_delete.setEnabled(true);

					} else {
						EventBus.getDefault().post("update_avatar");
					}
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				MyProgressDialog.dimessDialog();
			}
		});
	}

	@SuppressLint("InflateParams")
	private void changePhoto() {
		// Builds a full-width dialog. Its y is set to the display height, which places it at the
		// bottom of the screen.
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		Button bt1 = (Button) view.findViewById(R.id.button_xiangce);
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery pick returns a content Uri in data, and the PHOTO_REQUEST_GALLERY
				// branch crops it.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dialog.dismiss();
			}
		});
		Button bt2 = (Button) view.findViewById(R.id.button_xiangji);
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without mounted external storage, the camera button only closes the dialog.
				if (hasSdcard()) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				}
				dialog.dismiss();
			}
		});
		Button bt3 = (Button) view.findViewById(R.id.button2_quxiao);
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Requests a square crop (aspect 5:5) scaled to 350 x 350 JPEG. Because return-data is false,
	 * the image goes to cutImgUri instead of the result intent, and upLoadImage reads it from
	 * tempFile.
	 */
	private void crop(Uri uri, Uri cutImgUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 5);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cutImgUri);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/* 检查sdcard是否存在 */

	private boolean hasSdcard() {
		// True only when the external storage state is MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

	}

	/* 新建图片存放路径 */

	private static String getPath(String path) {
		// Runs once, from the static initialiser. It creates the folder when missing and returns
		// its absolute path either way.
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();

	}

	/**
	 * Creates an empty file when missing. If creation fails, the error is printed and the File
	 * object is still returned.
	 */
	private File getFile(String path) {
		File f = new File(path);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return f;

	}

	/**
	 * Returns null when the Uri cannot be opened. A stream that opens but does not decode gives
	 * whatever decodeStream returns.
	 */
	public Bitmap decodeUriAsBitmap(Uri uri) {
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

	/**
	 * EventBus calls this on the main thread for every String event posted while the activity is
	 * registered.
	 */
	public void onEventMainThread(String msg) {

		if (msg.equals("ADDJIAO")) {
			getDataFromNet();
		} else if ("updateSFID".equals(msg)) {
			getDataFromNet();
		}else if (msg.equals("deleteJiaoYuSu")) {
			getDataFromNet();
		} else if (msg.equals("changeJiaoYuSuccess")) {
			getDataFromNet();
		} else if (msg.startsWith("pid")) {
			// Expects "pid-<id>-<path>". The limit of 3 keeps dashes inside the path, so
			// "pid-42-/sd/a-1.PNG" gives id "42" and path "/sd/a-1.PNG". Only the first entry
			// whose URL equals the path gets the pid, and a malformed message or null URL is
			// ignored.
			String[] split = msg.split("-", 3);
			try {
				for (int i = 0; i < jinzuList.size(); i++) {
					if (jinzuList.get(i).getUrl().equals(split[2])) {
						jinzuList.get(i).setPid(split[1]);
						Log.i("upload", jinzuList.get(i).getPid() + msg);
						break;
					}
				}
			} catch (Exception e) {
			}
		} else if (UploadJuzuJinzuTujiUtils.UPLOAD_FAILD.equals(msg) && WHAT == 1) {
			// 倒序删除，避免跳过相邻的未上传照片
			for (int i = jinzuList.size() - 1; i >= 0; i--) {
				// Every entry without an "http" prefix is removed, which includes local photos
				// that have already received a pid.
				if (!jinzuList.get(i).getUrl().startsWith("http")) {
					jinzuList.remove(i);
				}
			}
			jinzuGridAdapter.notifyDataSetChanged();
		}
		// Kept separate from the chain above, so a delete-success event always triggers a refetch.
		if (UploadJuzuJinzuTujiUtils.DELETE_SUCCESS.equals(msg)) {
			getDataFromNet();
		}
	}

	/**
	 * Reads the outer jinzuList on every call, so replacing that list in updateUI is picked up by
	 * the next notifyDataSetChanged.
	 */
	public class GridAdapter1 extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private int selectedPosition = -1;// 选中的位置
		private boolean shape;

		/**
		 * A message with what 1 re-notifies the grid. Other message values are passed on
		 * untouched.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					jinzuGridAdapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter1(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// One extra cell holds the add button, so 3 photos give 4 cells. At exactly 15 photos
			// the count stays 15, and no add cell is shown.
			return (jinzuList.size() == 15) ? 15 : (jinzuList.size() + 1);
		}

		public Object getItem(int arg0) {
			return jinzuList.get(arg0);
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses the holder stored in the tag of a recycled view, so the child views are
			// looked up only once per inflated view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida1,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.imgDelete = (ImageView) convertView
						.findViewById(R.id.img_delete);
				holder.imgAdd = (ImageView) convertView
						.findViewById(R.id.item_grida_add);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Three square cells share the screen width minus 60 dp. If 60 dp converts to 180 px,
			// a 1080 px screen gives (1080 - 180) / 3 = 300 px per cell.
			int width = (IMMethods.getScreenWidth(EditPersonalInfomation.this) - IMToolsUtil
					.dip2px(mContext, 60)) / 3;
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(width,
					width));
			// The cell at index size is the add button. Its image and delete icon are hidden.
			if (position == jinzuList.size()) {
				holder.image.setVisibility(View.GONE);
				holder.imgAdd.setVisibility(View.VISIBLE);
				holder.imgAdd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						WHAT = 1;
						changeJinzuPhoto();
					}
				});
				holder.imgDelete.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
				holder.imgAdd.setVisibility(View.GONE);
				if (jinzuList.get(position).getUrl().startsWith("http")) {
					imageLoader.displayImage(jinzuList.get(position).getUrl(),
							holder.image, ImageLoaderHelper.getOptions());
				} else {
					imageLoader.displayImage(
							"file://" + jinzuList.get(position).getUrl(),
							holder.image);
				}
				holder.imgDelete.setVisibility(View.VISIBLE);
				holder.imgDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only photos that already have a pid can be deleted. The DELETE_SUCCESS
						// event then refetches the grid.
						if (TextUtil.isNotNull(jinzuList.get(position).getPid())) {
							UploadJuzuJinzuTujiUtils.deleteImage(mContext,
									jinzuList.get(position).getPid(), null, 0);
						}
					}
				});
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView imgAdd;
			public ImageView imgDelete;
			public ImageView image;
		}
	}

	/**
	 * 选择图集照片的来源
	 */
	private void changeJinzuPhoto() {
		// Same bottom dialog as changePhoto, but the two options lead to the album screen or a
		// thumbnail camera capture.
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		Button bt1 = (Button) view.findViewById(R.id.button_xiangce);
		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Started without a result. The album leaves its picks in Bimp.tempSelectBitmap,
				// and onRestart collects them.
				Intent intent = new Intent(mContext, Ybn_AlbumActivity.class);
				WHAT = 1;
				startActivity(intent);
				dialog.dismiss();
			}
		});
		Button bt2 = (Button) view.findViewById(R.id.button_xiangji);
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (hasSdcard()) {
					WHAT = 1;
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// No EXTRA_OUTPUT is given, so the JINZU_PHOTO branch reads the bitmap from
					// the "data" extra.
					startActivityForResult(intent, JINZU_PHOTO);
				}
				dialog.dismiss();
			}
		});
		Button bt3 = (Button) view.findViewById(R.id.button2_quxiao);
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void deleteZhengmian() {
		String url = "https://api.appserver.example/ybnapi.php";
		MyMap map = new MyMap("user", "chginfo");
		map.put("usrid", SharePreferenceUtil.getU_id(mContext));
		map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		// Flags a front-photo delete on the same chginfo request used for the other profile
		// changes.
		map.put("sczhengmian", "1");
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_DELETING, url, map, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				MyProgressDialog.dimessDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				BaseBean fromJson = new Gson().fromJson(response.result.toString(), BaseBean.class);
				if (fromJson.getRst().equals("0")) {
					img_photos.setImageResource(R.drawable.icon_shop_default);
					// Clearing the stored value makes a later tap on img_photos show the
					// no-front-photo toast instead of the viewer.
					bean.setZhengmian_lj("");
					btn_zhengmian_delete.setVisibility(View.GONE);
					btn_zhengmian_delete.setEnabled(false);
				}
			}
		});
	}

}
