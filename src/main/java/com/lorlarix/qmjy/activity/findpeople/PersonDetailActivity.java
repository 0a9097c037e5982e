/*
 * Shows one user's profile, fetched by the id passed in the "position" extra, and lets the viewer
 * add or remove that user from their collection. onCreate runs initView, which binds the views,
 * stores the id in usr and calls initData; the success callback of that request fills the text
 * fields, the education list and the life-photo grid. flag becomes true only after a successful
 * load and gates the collect button, while is_select holds the current collection state and picks
 * initCollect or initUnCollect. Both collection calls replace yonghu with their own response, and
 * a successful removal also posts a String event on EventBus.
 */
package com.lorlarix.qmjy.activity.findpeople;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yixia.weibo.sdk.util.ToastUtils;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.findwork.PhotoView_Weibo_Activity;
import com.lorlarix.qmjy.adapter.JiaoYuBeiJingAdapter;
import com.lorlarix.qmjy.adapter.GoodsImageAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.bean.login.UserIdentify;
import com.lorlarix.qmjy.bean.personalcenter.JiaoYuBean;
import com.lorlarix.qmjy.bean.personalcenter.person.ShenhuoPIC;
import com.lorlarix.qmjy.ui.MyGridView;
import com.lorlarix.qmjy.util.FileUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.ScrollViewInnerListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 人员详情页面
 */
public class PersonDetailActivity extends Activity {
	/**
	 * Created by updateUI1 the first time education data arrives; later loads pass new data
	 * through updateData.
	 */
	JiaoYuBeiJingAdapter adapter;
	private Activity mActivity;
	private TextView tv_back;
	private ImageView touxiang;
	private TextView xingming;
	private TextView nianling;
	private TextView xingbie;
	private TextView zhuzhi;
	private TextView juesezhiye;
	/**
	 * Set from the first identity entry of a loaded profile.
	 */
	String sfid;
	String spid;
	Date shengri;
	private TextView tv_personal_info_jianjie;
	private TextView tv_ShenGao;
	private TextView tv_TiZhong;
	private ImageButton btn_collect;
	private MyGridView mygridview;
	private GoodsImageAdapter imagesAdapter;
	private ArrayList<String> imgList;
	private UserBean yonghu;
	/**
	 * True only after the profile request returned rst "0"; until then the collect button shows an
	 * error toast.
	 */
	private boolean flag;
	/**
	 * Mirrors the collect icon: true with the pressed drawable, false with the normal one.
	 */
	private boolean is_select = false;
	private ScrollViewInnerListView lsv_eductionground;

	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_detail);

		initView();
		initListener();
	}

	private void initView() {
		imageLoader = ImageLoaderHelper.getImageLoader(mActivity);
		mActivity = this;
		tv_back = (TextView) findViewById(R.id.tv_back);
		touxiang = (ImageView) findViewById(R.id.touxiang_img);
		xingming = (TextView) findViewById(R.id.xingming);
		nianling = (TextView) findViewById(R.id.nianling);
		zhuzhi = (TextView) findViewById(R.id.tv_didian);
		juesezhiye = (TextView) findViewById(R.id.tv_juesezhiye);
		tv_personal_info_jianjie = (TextView) findViewById(R.id.tv_personal_info_jianjie);
		xingbie = (TextView) findViewById(R.id.tv_xingbie);
		tv_ShenGao = (TextView) findViewById(R.id.tv_ShenGao);
		tv_TiZhong = (TextView) findViewById(R.id.tv_TiZhong);
		btn_collect = (ImageButton) findViewById(R.id.btn_collect);
		// 生活照片
		mygridview = (MyGridView) findViewById(R.id.gv_personal_detail);
		// One list shared by the grid adapter and the grid click handler; it is filled in place,
		// so the adapter sees additions after notifyDataSetChanged.
		imgList = new ArrayList<String>();
		imagesAdapter = new GoodsImageAdapter(imgList, mActivity);
		mygridview.setAdapter(imagesAdapter);

		// Focus is put on the avatar at the top of the page, so later views do not take it when
		// the layout first loads.
		touxiang.setFocusable(true);
		touxiang.setFocusableInTouchMode(true);
		touxiang.requestFocus();

		lsv_eductionground = (ScrollViewInnerListView) findViewById(R.id.lsv_eductionground);
		tv_lookvideo = (TextView) findViewById(R.id.tv_lookvideo);
		// Id of the profile shown; it is sent as "usr" when loading and as "sc_usrid" when
		// collecting.
		usr = getIntent().getExtras().getString("position");
		initData();

}

	private String usr;

	private void initData() {
		MyMap m = new MyMap("user", "getinfo");
		m.put("usrid", SharePreferenceUtil.getU_id(mActivity));
		m.put("auid", SharePreferenceUtil.getU_oauth(mActivity));
		m.put("usr", usr);
		// getHttpUrl gets the same map right before the post; its return value is not used.
		HttpUtil.getHttpUrl("http://api.service-one.example/ybnapi.php", m);
		HttpUtil.post(mActivity, MyProgressDialog.MSGType.IS_LOADING, "http://api.service-one.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showToast(mActivity, "网络错误,请稍后重试");
			}
			@Override
			public void onSuccess(ResponseInfo<Object> arg0) {
				yonghu = new Gson().fromJson(arg0.result.toString(),
						UserBean.class);
				Log.i("timeDate", arg0.result.toString());
				MyProgressDialog.dimessDialog();
				// Only rst "0" changes the screen; any other value leaves the layout defaults and
				// flag false.
				if ("0".equals(yonghu.getRst())) {
					flag = true;
					// On the viewer's own profile the button becomes INVISIBLE, keeping its space;
					// otherwise is_collection "1" shows the pressed icon and sets is_select.
					if(!SharePreferenceUtil.getU_id(mActivity).equals(yonghu.getUsrid())){
						if ("1".equals(yonghu.getIs_collection())) {
							btn_collect
							.setImageResource(R.drawable.btn_collect_pressed);
							is_select = true;
						} else {
							btn_collect
							.setImageResource(R.drawable.btn_collect_normal);

							is_select = false;
						}
					}else{
						btn_collect.setVisibility(View.INVISIBLE);
					}
					//角色/职业
					if(yonghu.getUser_role()==0){
						juesezhiye.setText("演员");
					}else if(yonghu.getUser_role()==1){
						juesezhiye.setText("剧组负责人");
					}
					// 简介视频
					if(yonghu.getJianjie_sp()!=null&&!"".equals(yonghu.getJianjie_sp())){
						tv_lookvideo.setVisibility(View.VISIBLE);
					}
					//身高
					if(!TextUtils.isEmpty(yonghu.getShengao())){
						tv_ShenGao.setText(yonghu.getShengao()+"cm");
					}else{
						tv_ShenGao.setText("未填写");
					}
					//体重
					if(!TextUtils.isEmpty(yonghu.getTizhong())){
						tv_TiZhong.setText(yonghu.getTizhong()+"kg");
					}else{
						tv_TiZhong.setText("未填写");
					}
					//教育经历
					if(yonghu.getJiaoyu()!=null&&yonghu.getJiaoyu().size()!=0&&!TextUtils.isEmpty(yonghu.getJiaoyu().get(0).getXuexiaoming())&&!TextUtils.isEmpty(yonghu.getJiaoyu().get(0).getXueli())){
						if(adapter==null){
							updateUI1(yonghu.getJiaoyu());
						}else{
							adapter.updateData(yonghu.getJiaoyu());
						}
					}
					//用户头像
					if(yonghu.getTouxiang_lj()!=null){
						// The avatar path is Base64-decoded by TextUtil before loading, drawn
						// round with icon_header as placeholder.
						imageLoader.displayImage(TextUtil.CCDecodeBase64(yonghu.getTouxiang_lj()), touxiang, ImageLoaderHelper.getRoundImageOptions(R.drawable.icon_header, 200));
					}
					//用户姓名
					if (!(yonghu.getXingming() == null)) {
						xingming.setText(TextUtil.CCDecodeBase64(yonghu.getXingming()));
					}

					// 用户身份ID
					if (yonghu.getShenfen() != null && !yonghu.getShenfen().isEmpty() && !(yonghu.getShenfen().get(0).getSfid()== null)) {
						sfid = yonghu.getShenfen().get(0).getSfid();
					}
					// 用户年龄段
					if (!(yonghu.getAgegroup() == null)&&!"".equals(yonghu.getAgegroup())) {
						nianling.setText(yonghu.getAgegroup());
					}
					// 用户性别
					if (yonghu.getXingbie() == 0) {
						xingbie.setText("未输入");
					} else if(yonghu.getXingbie() == 1) {
						xingbie.setText("男");
					}else if(yonghu.getXingbie() ==2){
						xingbie.setText("女");
					}else{
						xingbie.setText("error");
					}
					// 城市代码
					if (!(yonghu.getChengshi() == null)) {
						// The city code is looked up in FileUtil.regionMap; a code missing from
						// the map, or mapped to an empty name, shows "未填写".
						if(TextUtils.isEmpty(FileUtil.regionMap.get(yonghu.getChengshi()))){
							zhuzhi.setText("未填写");
						}else{
							zhuzhi.setText(FileUtil.regionMap.get(yonghu.getChengshi()));
						}
					}
					// 个人简介
					if (!(TextUtils.isEmpty(yonghu.getMycontent()))) {
						// The intro is Base64-decoded first; if decoding throws, the raw text is
						// shown.
						try {
							tv_personal_info_jianjie.setText(TextUtil.CCDecodeBase64(yonghu.getMycontent()));
						} catch (Exception e) {
							tv_personal_info_jianjie.setText(yonghu.getMycontent());
						}
					}
					// 获取生活照片
					List<ShenhuoPIC> shenghuo = yonghu.getShenghuo();
					// Photo urls are appended in server order; the grid is refreshed only when the
					// list holds at least one url.
					if (shenghuo != null) {
						for (int i = 0; i < shenghuo.size(); i++) {
							imgList.add(shenghuo.get(i).getUrl());
						}
					}
					if (imgList.size() > 0) {
						imagesAdapter.notifyDataSetChanged();
					}
				}
			}
		});

	}
	/**
	 * 添加收藏
	 */
	private void initCollect() {
		// Sends the viewer's id and token, the viewed id as "sc_usrid" and type "1"; on rst "0" it
		// sets is_select and the pressed icon, while a failure only closes the progress dialog.
		MyMap m = new MyMap("collection", "tjsc");
		m.put("usrid", SharePreferenceUtil.getU_id(mActivity));
		m.put("auid", SharePreferenceUtil.getU_oauth(mActivity));
		m.put("sc_usrid", usr);
		m.put("type", "1");
		HttpUtil.getHttpUrl("http://api.service-one.example/ybnapi.php", m);
		HttpUtil.post(mActivity, MyProgressDialog.MSGType.IS_LOADING, "http://data.service-two.example/interface.php", m,
				new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyProgressDialog.dimessDialog();
			}
			@Override
			public void onSuccess(ResponseInfo<Object> arg0) {
				// The reply replaces the loaded profile in yonghu; only rst is read from it.
				yonghu = new Gson().fromJson(arg0.result.toString(),
						UserBean.class);
				MyProgressDialog.dimessDialog();
				if ("0".equals(yonghu.getRst())) {
					is_select = true;
					btn_collect
					.setImageResource(R.drawable.btn_collect_pressed);
					ToastUtils.showToast(mActivity, 0,
							"收藏成功");
				}
			}
		});
	}
	/**
	 * 取消收藏
	 */
	private void initUnCollect() {
		// Same parameters as initCollect; on rst "0" it resets the icon and is_select and shows a
		// toast.
		MyMap m = new MyMap("collection", "qxsc");
		m.put("usrid", SharePreferenceUtil.getU_id(mActivity));
		m.put("auid", SharePreferenceUtil.getU_oauth(mActivity));
		m.put("sc_usrid", usr);
		m.put("type", "1");
		HttpUtil.getHttpUrl("http://api.service-one.example/ybnapi.php", m);
		HttpUtil.post(mActivity, MyProgressDialog.MSGType.IS_LOADING,
				"http://data.service-two.example/interface.php", m,
				new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showToast(mActivity, "网络错误,请稍后重试");
			}
			@Override
			public void onSuccess(ResponseInfo<Object> arg0) {
				yonghu = new Gson().fromJson(arg0.result.toString(),
						UserBean.class);
				MyProgressDialog.dimessDialog();
				if ("0".equals(yonghu.getRst())) {
					btn_collect
					.setImageResource(R.drawable.btn_collect_normal);

					is_select = false;
					// 通知取消收藏
					EventBus.getDefault().post("CANCEL_COLLECT");
					ToastUtils.showToast(mActivity, 0,
							"取消收藏成功");

				}
			}
		});
	}

	/**
	 * Builds the education adapter once and binds it to the inner list view.
	 */
	protected void updateUI1(List<JiaoYuBean> listJiaoyuBean){
		adapter = new JiaoYuBeiJingAdapter(mActivity, listJiaoyuBean);
		lsv_eductionground.setAdapter(adapter);
	}

	boolean canLooked = false;
	private TextView tv_lookvideo;

	private void initListener() {

		// 收藏按钮单击事件
		btn_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Before a successful load, flag is false and no request is sent.
				if(flag){
					if (is_select) {
						initUnCollect();
					} else {
						initCollect();
					}
				}else{
					ToastUtils.showToast(mActivity, "操作错误,请刷新该页面");

				}
			}
		});
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each url is Base64-encoded by TextUtil into a new list, so imgList itself is
				// unchanged; the tapped position and interface type 2 go along.
				List<String> list = new ArrayList<String>();
				for(String str : imgList){
					list.add(TextUtil.CCEncodeBase64(str));
				}
				Intent intent_pic = new Intent(PersonDetailActivity.this,
						PhotoView_Weibo_Activity.class);
				intent_pic.putExtra("pic_list", (Serializable) list);
				intent_pic.putExtra("pic_index", position);
				intent_pic.putExtra("pic_interface_type", 2);
				startActivity(intent_pic);
			}
		});
	}

	/**
	 * Shows a dialog with the dialog_coast layout whose cancel button only dismisses it.
	 */
	public void showDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.main_pop_menu_dialog).create();
		View mView = View.inflate(this, R.layout.dialog_coast, null);
		Button btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
		// The content view is set after show(), because AlertDialog installs its own layout when
		// first shown and would replace a view set earlier.
		alertDialog.setContentView(mView);
		WindowManager.LayoutParams lp = alertDialog.getWindow()
				.getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The size is applied after show() so the window fits the custom view, not the default
		// dialog width.
		alertDialog.getWindow().setAttributes(lp);
	}
}
