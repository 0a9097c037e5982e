/*
 * Edits an existing 剧组 record that arrives as a DataArrayBean in the "bean" intent extra: it fills
 * the form, lets the user pick types and dates, manages an actor list and a gallery of up to three
 * pictures, and submits the changed fields. onCreate injects the views, initView builds the
 * gallery adapter, and getInformation copies arrayBean into the widgets and rebuilds tujiList and
 * dataArray. Gallery uploads and deletes go through UploadJuzuJinzuTujiUtils. Their outcome comes
 * back as EventBus string messages to onEventMainThread, which calls refreshInfo to reload
 * arrayBean from the server and run getInformation again. addJuZu validates the required fields,
 * posts the edit, and on success broadcasts "addJuZuSuccess" and finishes.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelix.ui.MyGridView;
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
import com.yixia.weibo.sdk.util.Log;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.findwork.PhotoView_Weibo_Activity;
import com.lorlarix.qmjy.adapter.AddActorAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.EditJuzuBean;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.util.UploadJuzuJinzuTujiUtils;
import com.lorlarix.qmjy.widget.DatePopwin;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.ScrollViewInnerListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//编辑剧组
public class EditJuZuActivity extends BaseActivity{
	

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;

	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;

	@ViewInject(R.id.et_editJuzu_title)
	private EditText et_title;
	
	@ViewInject(R.id.et_editJuzu_gongsi)
	private EditText et_gongsi;
	
	@ViewInject(R.id.et_editJuzu_leixing)
	private EditText et_leixing;
	
	@ViewInject(R.id.btn_editJuzu_chooseType)
	private ImageButton btn_choose_type;
	
	@ViewInject(R.id.et_editJuzu_didian)
	private EditText et_paishedidian;
	
	@ViewInject(R.id.tv_editJuzu_time_start)
	private TextView tv_starttime;
	
	@ViewInject(R.id.tv_editJuzu_time_end)
	private TextView tv_endtime;
	
	@ViewInject(R.id.listview_editJuzu_actors)
	private ScrollViewInnerListView list_actors;
	
	@ViewInject(R.id.btn_editJuzu_addactors)
	private ImageButton btn_addactors;
	
	@ViewInject(R.id.et_editJuzu_nan1hao)
	private EditText et_nan1hao;
	
	@ViewInject(R.id.et_editJuzu_nv1hao)
	private EditText et_nv1hao;
	
	@ViewInject(R.id.et_editJuzu_daoyan)
	private EditText et_daoyan;
	
	@ViewInject(R.id.et_editJuzu_genggai)
	private EditText et_genggai;
	
	@ViewInject(R.id.et_editJuzu_playtype)
	private EditText et_playtype;
	
	@ViewInject(R.id.btn_editJuzu_choose_playtype)
	private ImageButton btn_choose_palytype;
	
	@ViewInject(R.id.tv_editJuzu_shixiaostart)
	private TextView tv_shixiaostart;
	
	@ViewInject(R.id.tv_editJuzu_tuji)
	private TextView tv_num_tuji;
	
	private Dialog dialog;
	
	private ListView list_data;
	
	private AddActorAdapter actorAdapter;
	/**
	 * getInformation does not just fill this list: it swaps in the bean's own list. addJuZu
	 * refuses to submit while it is empty and joins each item's zyyid into the js_id parameter.
	 */
	private List<ZhaoYanYuanBean> actor_list = new ArrayList<ZhaoYanYuanBean>();
	
	private ArrayAdapter<String> typeAdapter;
	/**
	 * Used only to display the server's play_type code, which is a 1-based index into this array.
	 * Its labels must stay identical and in the same order as palyTypeArray, or a loaded value
	 * will not map back to the same code on submit.
	 */
	private String[] playTypeArray = new String[]{"院线","电视台","网络"};
	/**
	 * Labels offered by the type picker; the chosen label text itself is what gets encoded and
	 * submitted as "type".
	 */
	private String[] juzuTypeArray = new String[]{"广告","院线电影","网络电影","微电影","电视电影","电视剧","网剧","栏目剧"};
	/**
	 * Backs the play-type picker and the label-to-code mapping in addJuZu, where index 0, 1 and 2
	 * become "1", "2" and "3".
	 */
	private String[] palyTypeArray = new String[]{"院线","电视台","网络"};
	/**
	 * The record being edited. It is set from the intent extra and replaced by refreshInfo, and
	 * its jzid is read by every server call, so it must be non-null before any of them run.
	 */
	private DataArrayBean arrayBean;
	private ImageLoader imageLoader;
	/**
	 * Three slots for pic1 to pic3. A slot holds "pic1", "pic2" or "pic3" when the server has that
	 * picture and "" otherwise. It is passed with every upload and blanked when a delete is
	 * requested.
	 */
	private String[] dataArray;
	
	public static final String FLAG = "add_actor"; 
	public static final String ADD_FLAG = "juese"; 
	public static final String JZID = "jzid"; 
	/**
	 * Request code for AddActorActivity; onActivityResult only checks it to return early when no
	 * data comes back.
	 */
	public static final int ADD_ACTOR = 0;
	public static final int SUCCESS = 1;
	public static final int FAILD = -1;
	/**
	 * These values match the what argument that onClick passes to chooseType: 0 for the type list,
	 * 1 for the play-type list.
	 */
	private static final int JZTYPE = 0;
	private static final int PLAYTYPE = 1;
	//相机拍照的返回
	private static final int PHOTO_REQUEST_CAMERA = 1;
	
	private MyGridView gvImages;
	private GridAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires the window feature to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_juzu);
		// Fills every @ViewInject field and binds the @OnClick handler, so it must run before
		// setHeader, initView or getInformation touch those fields.
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "编辑剧组资料", tv_global_right, "确认提交");
		// Needed for onEventMainThread to receive the upload, delete and actor events; the
		// matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		arrayBean=(DataArrayBean) getIntent().getSerializableExtra("bean");
		// initView must come first because getInformation ends with
		// adapter.notifyDataSetChanged(), and adapter is created in initView.
		initView();
		getInformation();
	}

	@Override
	protected void onRestart() {
		// Pictures chosen in the album screen come back through the shared Bimp.tempSelectBitmap
		// list and are merged here so the gallery ends with at most three. For example, with one
		// picture held and three selected, only the first two are added, giving three. With two
		// held, only the first selection is added. With three held, nothing is added.
		if(!Bimp.tempSelectBitmap.isEmpty()){
			if(tujiList.size()==0){
				tujiList.addAll(Bimp.tempSelectBitmap);
			}else if(tujiList.size()==1){
				if(Bimp.tempSelectBitmap.size()>2){
					tujiList.add(Bimp.tempSelectBitmap.get(0));
					tujiList.add(Bimp.tempSelectBitmap.get(1));
				}else{
					tujiList.addAll(Bimp.tempSelectBitmap);
				}
			}else if(tujiList.size()==2){
				if(Bimp.tempSelectBitmap.size()>0){
					tujiList.add(Bimp.tempSelectBitmap.get(0));
				}
			}

			adapter.notifyDataSetChanged();
			for(int i=0;i<tujiList.size();i++){
				if(!tujiList.get(i).getImagePath().startsWith("http://")){
					UploadJuzuJinzuTujiUtils.uploadTuji(mContext, tujiList, dataArray, 3, arrayBean.getJzid());
					Bimp.tempSelectBitmap.clear();
					break;
				}
			}
		}
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 相机拍摄的照片返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ACTION_IMAGE_CAPTURE started without an output URI returns a small Bitmap in the "data"
		// extra. It is saved under the current time in milliseconds, and the item's path is built
		// from that same name under FileUtils.SDPATH.
		if (requestCode == PHOTO_REQUEST_CAMERA && data != null) {
			Bitmap bitmap;
			String time=String.valueOf(System.currentTimeMillis());
			bitmap = (Bitmap) data.getExtras().get("data");
			FileUtils.saveBitmap(bitmap, time);

			ImageItem takePhoto = new ImageItem();
			takePhoto.setBitmap(bitmap);
			takePhoto.setImagePath(FileUtils.SDPATH+time+".PNG");
			tujiList.add(takePhoto);
			adapter.notifyDataSetChanged();
			for(int i=0;i<tujiList.size();i++){
				if(!tujiList.get(i).getImagePath().startsWith("http://")){
					UploadJuzuJinzuTujiUtils.uploadTuji(mContext, tujiList, dataArray, 3, arrayBean.getJzid());
					Bimp.tempSelectBitmap.clear();
					break;
				}
			}
		}else if(requestCode == ADD_ACTOR && data == null){
			return;
		}
		// Every other request code reaches the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 请求网络——刷新剧组详情
	 */
	private void refreshInfo() {
		
		// The detail request identifies the caller by the stored user id and oauth value and names
		// the record by jzid.
		HashMap<String, Object> m = new MyMap("juzu", "jzxq");
			m.put("usrid",SharePreferenceUtil.getU_id(mContext));
			m.put("auid",SharePreferenceUtil.getU_oauth(mContext));
			m.put("jzid", arrayBean.getJzid());
		HttpUtil.getHttpUrl("http://api.host.example/api.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_UPDATING, "http://api.host.example/api.php", m,
				new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// The progress dialog opened by HttpUtil.post is dismissed on both
						// outcomes so it never stays on screen.
						MyProgressDialog.dimessDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						MyProgressDialog.dimessDialog();
						EditJuzuBean juzuBean = new Gson().fromJson(
								response.result.toString(),
								EditJuzuBean.class);
						System.out.println((String)response.result.toString());
						// An rst of "0" means success. The first element of data becomes the new
						// arrayBean, and the whole form, actor list and gallery are rebuilt from
						// it. Any other rst leaves the form as it was.
						if(juzuBean.getRst().equals("0")){
							arrayBean = juzuBean.getData().get(0);
							getInformation();
						}

					}
				});
	}
	
	private void getInformation() {
		// The old list is emptied before the field is pointed at the bean's list, so the new
		// adapter and later submits work directly on the bean's list.
		actor_list.clear();
		actor_list = arrayBean.getZhaoyanyuan();
		actorAdapter = new AddActorAdapter(mContext, actor_list,true);
		
		et_title.setText(TextUtil.CCDecodeBase64(arrayBean.getTitle()));
		et_gongsi.setText(TextUtil.CCDecodeBase64(arrayBean.getGongsi()));
		et_leixing.setText(TextUtil.CCDecodeBase64(arrayBean.getType()));
		et_paishedidian.setText(TextUtil.CCDecodeBase64(arrayBean.getDidian()));
		tv_starttime.setText(arrayBean.getDq_from());
		tv_endtime.setText(arrayBean.getDq_to());
		et_nan1hao.setText(TextUtil.CCDecodeBase64(arrayBean.getMale_one()));
		et_nv1hao.setText(TextUtil.CCDecodeBase64(arrayBean.getFemale_one()));
		et_daoyan.setText(TextUtil.CCDecodeBase64(arrayBean.getDaoyantext()));
		et_genggai.setText(TextUtil.CCDecodeBase64(arrayBean.getCont()));
		// play_type "2" gives index 1, which is 电视台. A code that is null, non-numeric or outside 1
		// to 3 throws, and the exception leaves the field blank.
		try {
			et_playtype.setText(playTypeArray[Integer.parseInt(arrayBean.getPlay_type())-1]);
		} catch (Exception e) {
			et_playtype.setText("");
		}
		// "0000-00-00" is treated as no date, so the prompt text is shown instead of the value.
		if(arrayBean.getJz_time().equals("0000-00-00")){
			tv_shixiaostart.setText("请选择日期");
		}else{
			tv_shixiaostart.setText(arrayBean.getJz_time());
		}
		list_actors.setAdapter(actorAdapter);
		
		
		// Each non-empty picture path becomes an ImageItem tagged with its slot id. Empty slots
		// are skipped, so tujiList is packed. For example, if only pic2 is set, tujiList holds one
		// item while dataArray is {"", "pic2", ""}.
		String pic1 = TextUtil.CCDecodeBase64(arrayBean.getPic1_lj());
		String pic2 = TextUtil.CCDecodeBase64(arrayBean.getPic2_lj());
		String pic3 = TextUtil.CCDecodeBase64(arrayBean.getPic3_lj());
		tujiList.clear();
		dataArray = new String[3];
		if (TextUtil.isNotNull(pic1)) {
			ImageItem item = new ImageItem();
			item.setImagePath(pic1);
			item.setImageId("pic1");
			tujiList.add(item);
			dataArray[0]="pic1";
		}else{
			dataArray[0]="";
		}

		if (TextUtil.isNotNull(pic2)) {
			ImageItem item = new ImageItem();
			item.setImagePath(pic2);
			item.setImageId("pic2");
			tujiList.add(item);
			dataArray[1]="pic2";
		}else{
			dataArray[1]="";
		}
		if (TextUtil.isNotNull(pic3)) {
			ImageItem item = new ImageItem();
			item.setImagePath(pic3);
			item.setImageId("pic3");
			tujiList.add(item);
			dataArray[2]="pic3";
		}else{
			dataArray[2]="";
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * 按钮点击事件
	 */
	@OnClick({R.id.tv_global_right,R.id.btn_editJuzu_chooseType,R.id.btn_editJuzu_choose_playtype,
		R.id.tv_editJuzu_shixiaostart,R.id.btn_editJuzu_addactors,R.id.tv_editJuzu_time_start,R.id.tv_editJuzu_time_end})
	public void onClick(View v) {
		// The ids handled here must also be listed in the @OnClick annotation above, or their
		// clicks never reach this method.
		switch (v.getId()) {
		case R.id.btn_editJuzu_chooseType://选择剧组类型
			chooseType(0);
			break;
		case R.id.tv_editJuzu_time_start://拍摄时间——开始
			// The picked string is passed through ToolsUtil.str2stemp3 with "yyyy-MM-dd" as both
			// patterns before it is shown. The popup is centered on the window that holds
			// tv_global_right.
			DatePopwin timePopwin = new DatePopwin(this, new DatePopwin.OnConfirmListener() {
				@Override
				public void setTimeStr(String timeStr) {
					tv_starttime.setText(ToolsUtil.str2stemp3(timeStr,"yyyy-MM-dd","yyyy-MM-dd"));
				}
			},false,0l);
			timePopwin.showAtLocation(tv_global_right, Gravity.CENTER, 0, 0);
			break;
		case R.id.tv_editJuzu_time_end://拍摄时间——结束
			DatePopwin timePopwin2 = new DatePopwin(this, new DatePopwin.OnConfirmListener() {
				@Override 
				public void setTimeStr(String timeStr) {
					Log.i("timeStr", "时间格式"+timeStr);
					tv_endtime.setText(ToolsUtil.str2stemp3(timeStr,"yyyy-MM-dd","yyyy-MM-dd"));
				}
			},false,0l);
			timePopwin2.showAtLocation(tv_global_right, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_editJuzu_choose_playtype://选择播出/放映类型
			chooseType(1);
			break;
		case R.id.tv_editJuzu_shixiaostart://jz_time 日期选择
			DatePopwin timePopwin3 = new DatePopwin(this, new DatePopwin.OnConfirmListener() {
				@Override
				public void setTimeStr(String timeStr) {
					tv_shixiaostart.setText(ToolsUtil.str2stemp3(timeStr,"yyyy-MM-dd","yyyy-MM-dd"));
				}
			},false,0l);
			timePopwin3.showAtLocation(tv_global_right, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_editJuzu_addactors:
			// The record's jzid is passed so the actor screen can attach roles to this record.
			Intent i = new Intent();
			i.setClass(mContext, AddActorActivity.class);
			i.putExtra(JZID, arrayBean.getJzid());
			startActivityForResult(i, ADD_ACTOR);
			break;
		case R.id.tv_global_right://确认提交
			// Submission does not run until the validation inside addJuZu passes.
			addJuZu();
			break;
		default:
			break;
		}
	}
	
	private void initView() {
		// Sets up the gallery grid and its adapter. Tapping a cell while pictures exist opens the
		// full-screen viewer with every path and the tapped position.
		imageLoader = ImageLoaderHelper.getImageLoader(mContext);
		adapter = new GridAdapter(mContext);
		gvImages = (MyGridView) findViewById(R.id.gv_juzu_edit_pic);
		gvImages.setAdapter(adapter);
		gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(tujiList.size() > 0){ // 全屏图片浏览信息
					Intent intent_pic = new Intent(EditJuZuActivity.this, PhotoView_Weibo_Activity.class);

					List<String> pList = new ArrayList<String>();
					for(int i=0;i<tujiList.size();i++){
						// Each path is encoded with CCEncodeBase64 before it goes into the
						// viewer's "pic_list" extra.
						pList.add(TextUtil.CCEncodeBase64(tujiList.get(i).getImagePath()));
					}

					intent_pic.putExtra("pic_list",(Serializable)pList);
					intent_pic.putExtra("pic_index",(int)position);
					intent_pic.putExtra("pic_interface_type", 2);
					startActivity(intent_pic);

				}
			}
		});	
	}
	/**
	 * Shows a bottom sheet with album, camera and cancel buttons. Setting wl.y to the display
	 * height pushes the sheet to the bottom of the screen.
	 */
	private void changePhoto() {
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		Button bt1 = (Button) view.findViewById(R.id.button_xiangce);
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The album is started without a result code; its selection returns through
				// Bimp.tempSelectBitmap and is merged in onRestart.
				Intent intent = new Intent(mContext, Ybn_AlbumActivity.class);
				EditJuZuActivity.this.startActivity(intent);
				dialog.dismiss();
			}
		});
		Button bt2 = (Button) view.findViewById(R.id.button_xiangji);
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The photo is saved under FileUtils.SDPATH, so the camera only opens when
				// external storage is mounted. Otherwise the sheet just closes.
				if (hasSdcard()) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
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
	 * Only MEDIA_MOUNTED counts. A read-only mount returns false.
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 选取剧组类型或播出类型
	 */
	private void chooseType(final int what) {
		// A what of 0 shows juzuTypeArray and 1 shows palyTypeArray. Any other value reuses the
		// previous typeAdapter, which is null on the first call. The dialog spans the full display
		// width at the bottom, and a tap writes the label into the matching field before
		// dismissing.
		dialog = new Dialog(mContext,R.style.MyJuzuDialog);
		list_data = new ListView(this);
		
		Display d = getWindowManager().getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = d.getWidth();
		p.gravity = Gravity.BOTTOM;
		p.horizontalMargin = 0f;
		dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
		if(what==0){
			typeAdapter = new ArrayAdapter<String>(mContext, R.layout.addjuzu_menu_item,R.id.addjuzu_menuitem_tv,juzuTypeArray);
			dialog.setTitle("请选择类型");
		}else if(what==1){
			typeAdapter = new ArrayAdapter<String>(mContext, R.layout.addjuzu_menu_item,R.id.addjuzu_menuitem_tv,palyTypeArray);
			dialog.setTitle("请选择播出/放映类型");
		}
		
		list_data.setAdapter(typeAdapter);

		dialog.setContentView(list_data);

		dialog.show();
		list_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(what==0){
					et_leixing.setText(juzuTypeArray[position]);
				}else if(what==1){
					et_playtype.setText(palyTypeArray[position]);
				}
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 添加剧组
	 */
	private void addJuZu() {
		// Checks run in order: at least one actor, then title, company, type, location, both
		// shooting dates and the 更改 text. The first failure shows a toast and stops the submit.
		if(actor_list.isEmpty()){//没有添加演员，则不能提交
			ToastUtils.showMessage("至少添加一个角色");
		}else{
			String title = TextUtil.CCEncodeBase64(et_title.getText().toString().trim());
			if(!TextUtil.isNotNull(title)){
				ToastUtils.showMessage("请完善必要信息");
				return;
			}
			String gongsi = TextUtil.CCEncodeBase64(et_gongsi.getText().toString().trim());
			if(!TextUtil.isNotNull(gongsi)){
				ToastUtils.showMessage("请完善必要信息");
				return;
			}
			String type = TextUtil.CCEncodeBase64(et_leixing.getText().toString().trim());
			if(!TextUtil.isNotNull(type)){
				ToastUtils.showMessage("请完善必要信息");
				return;
			}
			String didian = TextUtil.CCEncodeBase64(et_paishedidian.getText().toString().trim());
			if(!TextUtil.isNotNull(didian)){
				ToastUtils.showMessage("请完善必要信息");
				return;
			}
			String starttime = tv_starttime.getText().toString().trim();
			String endTime = tv_endtime.getText().toString().trim();
			if(!TextUtil.isNotNull(starttime)||!TextUtil.isNotNull(endTime)){
				ToastUtils.showMessage("请完善必要信息");
				return;
			}
			String genggai = TextUtil.CCEncodeBase64(et_genggai.getText().toString().trim());
			if(!TextUtil.isNotNull(genggai)){
				ToastUtils.showMessage("请完善必要信息");
				return;
			}
			// The male lead, female lead and director fields are optional and sent as encoded even
			// when empty.
			String nan1hao = TextUtil.CCEncodeBase64(et_nan1hao.getText().toString().trim());
			String nv1hao = TextUtil.CCEncodeBase64(et_nv1hao.getText().toString().trim());
			String daoyan = TextUtil.CCEncodeBase64(et_daoyan.getText().toString().trim());
			String playType = et_playtype.getText().toString().trim();
			// Maps the label back to "1", "2" or "3". Any other text, such as an empty field,
			// leaves the code null, and the null is still put into the map.
			String paly_code = null;
			if(playType.equals(palyTypeArray[0])){
				paly_code = "1";
			}else if(playType.equals(palyTypeArray[1])){
				paly_code = "2";
			}else if(playType.equals(palyTypeArray[2])){
				paly_code = "3";
			}
			
			String shixiaostart = tv_shixiaostart.getText().toString().trim();
			//拼装zhaoyanyuan的id
			StringBuffer idBuffer = new StringBuffer();
			for(int i=0;i<actor_list.size();i++){
				if(i==actor_list.size()-1){
					idBuffer.append(actor_list.get(i).getZyyid());
					break;
				}
				idBuffer.append(actor_list.get(i).getZyyid()+",");
			}
			MyMap m = new MyMap("juzu", "xgjz");
			m.put("usrid", SharePreferenceUtil.getU_id(mContext));
			m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
			m.put("jzid", arrayBean.getJzid());
			m.put("title", title);
			m.put("cont", genggai);
			m.put("gongsi", gongsi);
			m.put("type", type);
			m.put("didian", didian);
			m.put("male_one", nan1hao);
			m.put("female_one", nv1hao);
			m.put("play_type", paly_code);
			m.put("jz_time", shixiaostart);
			m.put("js_id",idBuffer.toString());
			m.put("daoyantext", daoyan);
			m.put("dq_from", starttime);
			m.put("dq_to", endTime);

			HttpUtil.getHttpUrl("http://api.host.example/api.php", m);
			HttpUtil.post(EditJuZuActivity.this,MyProgressDialog.MSGType.IS_UPDATING, "http://api.host.example/api.php", m,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> response) {
					// The reply is parsed as UserBean only to read rst. identifyJsonCode runs for
					// every rst, but only "0" broadcasts "addJuZuSuccess" and closes the screen.
					UserBean fromJson = new Gson().fromJson(((String)response.result
							.toString()), UserBean.class);
					ActivityUtil.identifyJsonCode(fromJson.getRst());
					MyProgressDialog.dimessDialog();
					if(fromJson.getRst().equals("0")){
						EventBus.getDefault().post("addJuZuSuccess");
						finish();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					MyProgressDialog.dimessDialog();
				}
			});

		}
	}

	
	/**
	 * Gallery items in display order. Paths starting with http are server pictures; any other path
	 * is a local file waiting for upload. Callers keep the count at three or fewer.
	 */
	private List<ImageItem> tujiList = new ArrayList<ImageItem>();
	/**
	 * Shows tujiList followed by one trailing add cell while fewer than three pictures exist.
	 */
	public class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count label is refreshed each time the grid asks for the count, so it follows
			// every notifyDataSetChanged. Two pictures give three cells (two plus the add cell);
			// three pictures give three cells and no add cell.
			tv_num_tuji.setText("图集（"+tujiList.size()+"）");
			return (tujiList.size() == 3) ? 3 : (tujiList.size() + 1);
		}
		@Override
		public Object getItem(int position) {
			return tujiList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
		/**
		 * A message with what equal to 1 refreshes the activity's gallery adapter; other values do
		 * nothing.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida1, parent,
						false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.imgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
				holder.imgAdd = (ImageView) convertView.findViewById(R.id.item_grida_add);

				convertView.setTag(holder);//设置标签
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Cells are square, each one third of the screen width after 60dp is taken off. On a
			// 1080px screen at density 3, 60dp is 180px, so (1080-180)/3 gives 300px.
			int width= (IMMethods.getScreenWidth(EditJuZuActivity.this)-IMToolsUtil.dip2px(EditJuZuActivity.this, 60))/3;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, width);

			holder.image.setLayoutParams(params);
			// This position is the add cell, which getCount only provides while fewer than three
			// pictures exist.
			if (position == tujiList.size()) {
				holder.image.setVisibility(View.GONE);
				holder.imgAdd.setVisibility(View.VISIBLE);
				holder.imgAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changePhoto();
					}
				});
				holder.imgDelete.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
				holder.imgAdd.setVisibility(View.GONE);
				if(tujiList.get(position).getImagePath().startsWith("http")){
					imageLoader.displayImage(tujiList.get(position).getImagePath(),
							holder.image,
							ImageLoaderHelper.getOptions());
				}else{
					imageLoader.displayImage("file://"+tujiList.get(position).getImagePath(),
							holder.image);
				}
				holder.imgDelete.setVisibility(View.VISIBLE);
				holder.imgDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Only items loaded from the server carry an imageId, so tapping delete on
						// a not-yet-uploaded picture does nothing. The deletion result arrives as
						// DELETE_SUCCESS and triggers a reload.
						if(TextUtil.isNotNull(tujiList.get(position).getImageId())){
							UploadJuzuJinzuTujiUtils.deleteImage(mContext, tujiList.get(position).getImageId(), arrayBean.getJzid(), 3);
							dataArray[position]="";
						}

					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView imgDelete;
			public ImageView imgAdd;
		}
	}

	
	/**
	 * EventBus calls this on the main thread for every String posted. On upload success the list
	 * is cleared and reloaded, so it ends up holding server URLs instead of local paths.
	 */
	public void onEventMainThread(String msg){
		if(UploadJuzuJinzuTujiUtils.UPLOAD_SUCCESS.equals(msg)){
			tujiList.clear();
			refreshInfo();
		}else if(UploadJuzuJinzuTujiUtils.UPLOAD_FAILD.equals(msg)){
			// Removes local items after a failed upload. The i-- keeps the index correct after a
			// removal: in [http, local, local], removing index 1 shifts the next local item into
			// index 1, and the decrement makes the loop check it again.
			for(int i=0;i<tujiList.size();i++){
				if(!tujiList.get(i).getImagePath().startsWith("http")){
					tujiList.remove(i);
					i--;
				}
			}
			adapter.notifyDataSetChanged();
		}else if(UploadJuzuJinzuTujiUtils.DELETE_SUCCESS.equals(msg)){
			refreshInfo();
		}else if(msg.equals("addActorSuccess")){
			refreshInfo();
		}


		// Runs for every string event, including ones not matched above.
		MyProgressDialog.dimessDialog();

	}
}
