/*
 * Collects the details of a new crew (剧组), lets the user attach up to three photos and one or more
 * roles, and posts everything as one request. Photos live in the shared static list
 * Bimp.tempSelectBitmap, which the grid adapter, the camera result and the upload all read. The
 * list is cleared in onDestroy. Roles come back one at a time from AddActorActivity through
 * onActivityResult and collect in actor_list. The submit button in the header stays disabled until
 * seven text fields are non-empty and at least one role exists. On a "0" reply the screen posts
 * "addJuZuSuccess" on EventBus and closes.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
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
import com.yixia.weibo.sdk.util.Log;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.AddActorAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.widget.DatePopwin;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.ScrollViewInnerListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加剧组
 * */
public class AddJuZuActivity extends BaseActivity implements TextWatcher{

	/**
	 * Request code for the camera intent. It must differ from ADD_ACTOR (0) because both results
	 * arrive in the same onActivityResult switch.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	/**
	 * Selects which list chooseType shows. chooseType compares against the literals 0 and 1, so
	 * these values must stay 0 and 1.
	 */
	private static final int JZTYPE = 0;
	private static final int PLAYTYPE = 1;
	/**添加角色*/
	public static final int ADD_ACTOR = 0;
	/**添加角色 成功*/
	public static final int SUCCESS = 1;
	/**添加角色 失败*/
	public static final int FAILD = -1;
	/**添加角色  按钮标识*/
	public static final String FLAG = "add_actor";
	/**角色标识*/
	public static final String ADD_FLAG = "juese";
	/**
	 * Extra key sent to AddActorActivity. This screen always sends "0" under it.
	 */
	public static final String JZID = "jzid";
	
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.btn_addjuzu_chooseType)
	private ImageButton btn_choose_type;
	@ViewInject(R.id.btn_addjuzu_choose_playtype)
	private ImageButton btn_choose_palytype;
	@ViewInject(R.id.btn_addjuzu_addactors)
	private ImageButton btn_addactors;
	@ViewInject(R.id.tv_addjuzu_time_start)
	private TextView tv_starttime;
	@ViewInject(R.id.tv_addjuzu_time_end)
	private TextView tv_endtime;
	@ViewInject(R.id.tv_addjuzu_shixiao_start)
	private TextView tv_shixiaostart;
	@ViewInject(R.id.tv_addjuzu_tuji)
	private TextView tv_num_tuji;
	@ViewInject(R.id.et_addjuzu_leixing)
	private EditText et_leixing;
	@ViewInject(R.id.et_addjuzu_playtype)
	private EditText et_playtype;
	@ViewInject(R.id.et_addjuzu_title)
	private EditText et_title;
	@ViewInject(R.id.et_addjuzu_daoyan)
	private EditText et_daoyan;
	@ViewInject(R.id.et_addjuzu_genggai)
	private EditText et_genggai;
	@ViewInject(R.id.et_addjuzu_gongsi)
	private EditText et_gongsi;
	@ViewInject(R.id.et_addjuzu_paishedidian)
	private EditText et_paishedidian;
	@ViewInject(R.id.et_addjuzu_nan1hao)
	private EditText et_nan1hao;
	@ViewInject(R.id.et_addjuzu_nv1hao)
	private EditText et_nv1hao;
	
	//角色列表
	@ViewInject(R.id.listview_addjuzu_actors)
	private ScrollViewInnerListView list_actors;

	/**
	 * Reassigned on every chooseType call, so these always refer to the most recent picker dialog
	 * and its list.
	 */
	private Dialog dialog;
	private ListView list_data;

	//剧组类别
	private String[] juzuTypeArray = { "广告", "院线电影", "网络电影", "电视电影","微电影", "电视剧", "网剧","栏目剧" };
	//播出类型
	private String[] palyTypeArray = { "院线", "电视台", "网络" };

	/**
	 * Rebuilt on each chooseType call from whichever array was requested.
	 */
	private ArrayAdapter<String> typeAdapter;

	/**
	 * Created lazily when the first role comes back, then only notified after that.
	 */
	private AddActorAdapter actorAdapter;
	/**
	 * Roles in the order they were returned. Their zyyid values become the js_id parameter, and an
	 * empty list blocks submission.
	 */
	private List<ZhaoYanYuanBean> actor_list = new ArrayList<ZhaoYanYuanBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this comes ahead of
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addjuzu);
		// Fills the @ViewInject fields and binds the @OnClick method. It must run after
		// setContentView and before initView, which dereferences those fields.
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,"添加剧组", tv_global_right, "确认提交");
		initView();
	}
	@Override
	protected void onRestart() {
		// The album screen is started without a result, so refreshing the grid here is how changes
		// it made to Bimp.tempSelectBitmap become visible.
		adapter.notifyDataSetChanged();
		super.onRestart();
	}
	
	private void initView() {
		tv_global_right.setTextColor(R.drawable.bg_selector_commit_info_button);
		tv_global_right.setBackgroundResource(R.drawable.bg_selector_commit_info_button);
		// Starts disabled. afterTextChanged and the ADD_ACTOR result branch are the only places
		// that re-enable it.
		tv_global_right.setEnabled(false);
		
		// One watcher serves seven fields. Director, male lead, female lead, play type and the
		// effective-period date are not watched, so they never affect whether submit is enabled.
		et_title.addTextChangedListener(this);
		et_genggai.addTextChangedListener(this);
		et_gongsi.addTextChangedListener(this);
		et_leixing.addTextChangedListener(this);
		et_paishedidian.addTextChangedListener(this);
		// The date TextViews are filled by the pickers, and their setText calls fire this watcher
		// too.
		tv_endtime.addTextChangedListener(this);
		tv_starttime.addTextChangedListener(this);
		
		
		// onRestart and the adapter's handler both use this field, so it must be set here before
		// either can run.
		adapter = new GridAdapter(mContext);
		gvImages=(MyGridView) findViewById(R.id.gv_juzu_add_pic);
		gvImages.setAdapter(adapter);
	}
	
	/**
	 * Free-text fields are passed through TextUtil.CCEncodeBase64 before sending, while the dates
	 * and the play-type code are sent as plain strings.
	 */
	private void addJuZu(){
		if(!actor_list.isEmpty()){
			String title = TextUtil.CCEncodeBase64(et_title.getText().toString().trim());
			String gongsi = TextUtil.CCEncodeBase64(et_gongsi.getText().toString().trim());
			String type = TextUtil.CCEncodeBase64(et_leixing.getText().toString().trim());
			String didian = TextUtil.CCEncodeBase64(et_paishedidian.getText().toString().trim());
			String starttime = tv_starttime.getText().toString().trim();
			String endTime = tv_endtime.getText().toString().trim();
			String nan1hao = TextUtil.CCEncodeBase64(et_nan1hao.getText().toString().trim());
			String nv1hao = TextUtil.CCEncodeBase64(et_nv1hao.getText().toString().trim());
			String daoyan = TextUtil.CCEncodeBase64(et_daoyan.getText().toString().trim());
			String genggai = TextUtil.CCEncodeBase64(et_genggai.getText().toString().trim());
			// Maps the chosen play-type label to a code: 院线 gives "1", 电视台 gives "2", 网络 gives
			// "3". An empty or unknown label leaves paly_code null, and null is put into the map
			// as is.
			String playType = et_playtype.getText().toString().trim();
			String paly_code = null;
			if(playType.equals(palyTypeArray[0])){
				//院线
				paly_code = "1";
			}else if(playType.equals(palyTypeArray[1])){
				paly_code = "2";
			}else if(playType.equals(palyTypeArray[2])){
				paly_code = "3";
			}
			String shixiaostart = tv_shixiaostart.getText().toString().trim();
			// Joins role ids with commas and no trailing comma. For ids 12, 7 and 30 the loop
			// appends "12," and "7,", then appends "30" and breaks, giving "12,7,30".
			StringBuffer idBuffer = new StringBuffer();
			for(int i=0;i<actor_list.size();i++){
				if(i == actor_list.size()-1){
					idBuffer.append(actor_list.get(i).getZyyid());
					break;
				}
				idBuffer.append(actor_list.get(i).getZyyid()+",");
			}
			MyMap m = new MyMap("juzu", "tjjz");
	        m.put("usrid", SharePreferenceUtil.getU_id(mContext));
	        m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
	        m.put("title",title);
	        m.put("cont",genggai);
	        m.put("gongsi",gongsi);
	        m.put("type", type);
	        m.put("didian", didian);
	        m.put("male_one", nan1hao);
	        m.put("female_one", nv1hao);
	        m.put("play_type", paly_code);
	        m.put("jz_time", shixiaostart);
	        /**角色id数组*/
	        m.put("js_id", idBuffer.toString());
	        m.put("daoyantext",daoyan);
	        m.put("dq_from",starttime);
	        m.put("dq_to",endTime);
			// Photos are attached as pic1 to pic3 in list order, and one whose file no longer
			// exists is skipped without renumbering. For example, with two photos and the first
			// file missing, only pic2 is sent. With no photos, no picture field is added.
			if(Bimp.tempSelectBitmap.size() == 1){
				File file = new File(Bimp.tempSelectBitmap.get(0).getImagePath());
				if (file.exists()) {
					m.put("pic1", file);
				}
			}else if(Bimp.tempSelectBitmap.size() == 2){
				File file = new File(Bimp.tempSelectBitmap.get(0).getImagePath());
				if (file.exists()) {
					m.put("pic1", file);
				}
				file = new File(Bimp.tempSelectBitmap.get(1).getImagePath());
				if (file.exists()) {
					m.put("pic2", file);
				}
			}else if(Bimp.tempSelectBitmap.size() == 3){
				File file = new File(Bimp.tempSelectBitmap.get(0).getImagePath());
				if (file.exists()) {
					m.put("pic1", file);
				}
				file = new File(Bimp.tempSelectBitmap.get(1).getImagePath());
				if (file.exists()) {
					m.put("pic2", file);
				}
				file = new File(Bimp.tempSelectBitmap.get(2).getImagePath());
				if (file.exists()) {
					m.put("pic3", file);
				}
			}
			HttpUtil.getHttpUrl("http://api.server.example/ybnapi.php", m);
			// Both callbacks dismiss the progress dialog that this call shows with the IS_ADDING
			// message type.
			HttpUtil.post(
					this,
					MyProgressDialog.MSGType.IS_ADDING,
					"http://api.server.example/ybnapi.php",
					m,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(
								ResponseInfo<Object> response) {
							// The reply is parsed as a UserBean, and only rst equal to "0" counts
							// as success. Any other value just closes the progress dialog and
							// leaves the form as it is.
							UserBean fromJson = new Gson()
									.fromJson(response.result.toString(),
											UserBean.class);
							MyProgressDialog.dimessDialog();
							if(fromJson.getRst().equals("0")){
								ToastUtils.showMessage("添加成功");
								// Other screens can subscribe to this string event. finish() then
								// leads to onDestroy, which clears the shared photo list.
								EventBus.getDefault().post("addJuZuSuccess");
								finish();
							}

						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							MyProgressDialog.dimessDialog();

						}
					});
		}else {
			// Only reachable through a direct call, because submit stays disabled while actor_list
			// is empty.
			ToastUtils.showMessage("至少添加一个角色");
		}
	}

	/**
	 * Bound by ViewUtils.inject to each view id listed. Every id here needs a matching case below
	 * or its click does nothing.
	 */
	@OnClick({R.id.btn_addjuzu_chooseType,R.id.tv_addjuzu_time_start,R.id.tv_addjuzu_time_end,
		R.id.btn_addjuzu_choose_playtype,R.id.tv_addjuzu_shixiao_start,R.id.btn_addjuzu_addactors,
		R.id.tv_global_right
	})
	public void OnClick(View v) {
		Intent i = null;
		switch(v.getId()){
		/** 选择剧组类型*/
		case R.id.btn_addjuzu_chooseType:
			chooseType(JZTYPE);
			break;
		/** 选择拍摄开始时间*/
		case R.id.tv_addjuzu_time_start:
			// Each picker writes its chosen date, reformatted with the yyyy-MM-dd pattern, into
			// its own TextView, and that setText re-runs the submit-enable check.
			DatePopwin popwin = new DatePopwin(this, new DatePopwin.OnConfirmListener() {
				//创建自定义的时间选择器
				
				@Override
				public void setTimeStr(String timeStr) {
					// 设置时间后的响应
					Log.i("timeStr", "时间格式"+timeStr);
					tv_starttime.setText(ToolsUtil.str2stemp3(timeStr,"yyyy-MM-dd", "yyyy-MM-dd"));
				}
			}, false, 0L);
			// Shown at the centre of the screen, using the header view as its anchor.
			popwin.showAtLocation(tv_global_right, Gravity.CENTER, 0, 0);
			break;
		/** 选择拍摄结束时间*/
		case R.id.tv_addjuzu_time_end:
			DatePopwin popwin1 = new DatePopwin(this, new DatePopwin.OnConfirmListener() {
				@Override
				public void setTimeStr(String timeStr) {
					// 设置时间后的响应
					Log.i("timeStr", "时间格式"+timeStr);
					tv_endtime.setText(ToolsUtil.str2stemp3(timeStr, "yyyy-MM-dd","yyyy-MM-dd"));
				}
			}, false, 0L);
			popwin1.showAtLocation(tv_global_right, Gravity.CENTER, 0, 0);
			break;
			/**选择播出类型*/
		case R.id.btn_addjuzu_choose_playtype:
			chooseType(PLAYTYPE);
			break;
			/** 实效阶段的开始时间*/
		case R.id.tv_addjuzu_shixiao_start:
			DatePopwin popwin2 = new DatePopwin(this, new DatePopwin.OnConfirmListener() {
				@Override
				public void setTimeStr(String timeStr) {
					// 设置时间后的响应
					Log.i("timeStr", "时间格式"+timeStr);
					// This date is sent as jz_time and is not watched, so leaving it blank does
					// not block submission.
					tv_shixiaostart.setText(ToolsUtil.str2stemp3(timeStr, "yyyy-MM-dd","yyyy-MM-dd"));
				}
			}, false, 0L);
			popwin2.showAtLocation(tv_global_right, Gravity.CENTER, 0, 0); 
			break;
			/**添加角色*/
		case R.id.btn_addjuzu_addactors:
			// Opens the role editor for a result under ADD_ACTOR. A successful return adds one
			// role to actor_list.
			i = new Intent();
			i.setClass(mContext,AddActorActivity.class);
			i.putExtra(JZID,"0");
			startActivityForResult(i, ADD_ACTOR);
			break;
			/**确认提交*/
		case R.id.tv_global_right:
			addJuZu();
			break;
		}
	}
	
	/**
	 * Shared with onRestart and with the handler inside GridAdapter, which refreshes it.
	 */
	private GridAdapter adapter;
	private MyGridView gvImages;
	
	//选择相机还是相册
	private void changePhoto() {

		// Builds a full-width dialog with album, camera and cancel buttons. Setting y to the
		// screen height pushes the window to the bottom edge.
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);

		Button bt1 = (Button) view.findViewById(R.id.button_xiangce);
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            // Started without a result, so any album choices show up in the grid through
	            // onRestart.
	            Intent intent = new Intent(mContext, Ybn_AlbumActivity.class);
	            startActivity(intent);
				dialog.dismiss();
			}
		});
		Button bt2 = (Button) view.findViewById(R.id.button_xiangji);
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera opens only when external storage is mounted, since the photo is later
				// saved as a file. Otherwise the dialog just closes.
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
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}
	
	/*
	 * Check the SD card
	 */
	private boolean hasSdcard() {
		// Returns true only when the state equals MEDIA_MOUNTED. A read-only or missing card
		// counts as false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns null when the content resolver cannot open the URI, after printing the stack trace.
	 */
	public Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Shows the selected photos plus one trailing "add" tile while fewer than three are selected.
	 * It reads Bimp.tempSelectBitmap directly, so any change to that list needs
	 * notifyDataSetChanged to show.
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

		public void update() {
			loading();
		}

		/**
		 * Also refreshes the 图集 counter on every call. Tiles follow the photo count: 0 photos give
		 * 1 tile (add only), 2 give 3, and 3 give 3 with no add tile.
		 */
		public int getCount() {
			// 设置图集数量
			tv_num_tuji.setText("图集（" + Bimp.tempSelectBitmap.size() + "）");
			if (Bimp.tempSelectBitmap.size() != 3) {
				return (Bimp.tempSelectBitmap.size() + 1);
			} else {
				return 3;
			}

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
		 * Created on the thread that builds the adapter, which is the UI thread in initView, so
		 * handleMessage runs there. This lets loading() trigger a refresh from its worker thread.
		 */
		Handler handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * 图集 Item设置
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida1,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.imgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
				holder.imgAdd = (ImageView)convertView.findViewById(R.id.item_grida_add);
			
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			//添加动态高度
			int width = (IMMethods.getScreenWidth(AddJuZuActivity.this) - IMToolsUtil.dip2px(AddJuZuActivity.this, 60))/3;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width);
			holder.image.setLayoutParams(layoutParams);
			
			// The position just past the last photo is the add tile. getCount only creates it
			// while fewer than three photos are selected.
			if (position == Bimp.tempSelectBitmap.size()) {
				//有多余的就放下个按钮
				holder.image.setVisibility(View.GONE);
				holder.imgAdd.setVisibility(View.VISIBLE);
				holder.imgAdd.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						changePhoto();
						
					}
				});
				//不显示
				holder.imgDelete.setVisibility(View.GONE);
			} else {
				//有内容
				holder.image.setVisibility(View.VISIBLE);
				//隐藏添加按钮
				holder.imgAdd.setVisibility(View.GONE);
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				//图片点击执行放大
				holder.image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The content is replaced after show(), so the dialog displays only the
						// enlarged image.
						AlertDialog dialog = new AlertDialog.Builder(mContext).create();
						ImageView imageView = new ImageView(mContext);
						//设置大图
						imageView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
						dialog.show();
						dialog.setContentView(imageView);
					}
				});
				//显示删除按钮
				holder.imgDelete.setVisibility(View.VISIBLE);
				holder.imgDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The position is captured when the tile is bound. notifyDataSetChanged
						// rebinds every tile, so later deletes use the shifted positions.
						Bimp.tempSelectBitmap.remove(position);
						notifyDataSetChanged();
						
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

		/**
		 * Sends message 1 from a new thread, and the handler then calls notifyDataSetChanged on
		 * the UI thread.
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
	protected void onDestroy() {
		super.onDestroy();
		// The photo list is static and outlives this screen, so clearing it keeps old picks out of
		// the next visit.
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		/**相机回传的数据*/
		case PHOTO_REQUEST_CAMERA:
			if (resultCode == RESULT_OK) {
				// Caps photos at three, so a camera shot taken while three are already selected is
				// dropped. The millisecond timestamp names the saved file, and the path built
				// below is what addJuZu later reads for upload.
				if (Bimp.tempSelectBitmap.size() < 3 && resultCode == RESULT_OK) {
					String fileName = String.valueOf(System.currentTimeMillis());
					// Without an output URI the camera returns its picture as a Bitmap in the
					// "data" extra.
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					FileUtils.saveBitmap(bm, fileName);

					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".PNG");
					Bimp.tempSelectBitmap.add(takePhoto);
				}
			}
			break;
		case ADD_ACTOR:
			// data is null when AddActorActivity ends without setting a result, such as on back,
			// so there is nothing to read.
			if(data == null){
				return;
			}
			//添加角色成功时把返回的角色加到页面的列表中显示
			if(data.getIntExtra(FLAG, 0) == SUCCESS){
				// Repeats the seven-field check but leaves out actor_list, because a role is added
				// just below. It can only enable the button, never disable it.
				if(TextUtil.isNotNull(et_leixing.getText().toString())
						&& TextUtil.isNotNull(tv_starttime.getText().toString())
						&& TextUtil.isNotNull(tv_endtime.getText().toString())
						&& TextUtil.isNotNull(et_genggai.getText().toString())
						&& TextUtil.isNotNull(et_gongsi.getText().toString())
						&& TextUtil.isNotNull(et_paishedidian.getText().toString())
						&& TextUtil.isNotNull(et_title.getText().toString())){
					tv_global_right.setEnabled(true);
				}
				ZhaoYanYuanBean bean = (ZhaoYanYuanBean) data.getSerializableExtra(ADD_FLAG);
				actor_list.add(bean);
				// The adapter wraps this same list object, so later additions only need
				// notifyDataSetChanged.
				if(actorAdapter == null){	
					actorAdapter = new AddActorAdapter(mContext,actor_list);
					list_actors.setAdapter(actorAdapter);
				}else {
					actorAdapter.notifyDataSetChanged();
				}
			}else{
				data.getIntExtra(FLAG, 0);
			}
			break;
		}
		// Called for every request code, including ones this switch ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Rechecks all seven fields and the role list on every edit, whichever field changed, so
		// clearing any one of them disables submit again.
		if(TextUtil.isNotNull(et_leixing.getText().toString())
				&& TextUtil.isNotNull(tv_starttime.getText().toString())
				&& TextUtil.isNotNull(tv_endtime.getText().toString())
				&& TextUtil.isNotNull(et_genggai.getText().toString())
				&& TextUtil.isNotNull(et_gongsi.getText().toString())
				&& TextUtil.isNotNull(et_paishedidian.getText().toString())
				&& TextUtil.isNotNull(et_title.getText().toString())
				&& !actor_list.isEmpty()
				){
			tv_global_right.setEnabled(true);
		}else{
			tv_global_right.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}
	
	
	/**
	 * 选择剧组类型或播出类型
	 * */
	private void chooseType(final int what) {
		// Opens a full-width dialog at the bottom of the screen listing either crew types (what 0)
		// or play types (what 1). The chosen label is written into et_leixing or et_playtype.
		dialog = new Dialog(mContext, R.style.MyJuzuDialog);
		list_data = new ListView(this);
		Display d = getWindowManager().getDefaultDisplay();// 获取屏幕宽、高用
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = d.getWidth();
		lp.gravity = Gravity.BOTTOM;
		window.setWindowAnimations(R.style.mypopwindow_anim_style);
		if(what ==0){
			typeAdapter = new ArrayAdapter<String>(mContext,
					R.layout.addjuzu_menu_item, R.id.addjuzu_menuitem_tv,
					juzuTypeArray);
		}else if(what ==1){
			typeAdapter = new ArrayAdapter<String>(mContext,
					R.layout.addjuzu_menu_item, R.id.addjuzu_menuitem_tv,
					palyTypeArray);
		}
		
		list_data.setAdapter(typeAdapter);
		dialog.setContentView(list_data);
		dialog.show();
		list_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same array the adapter was built from, so it always
				// falls within that array's range.
				if(what ==0){
					et_leixing.setText(juzuTypeArray[position]);
					
				}else if(what ==1){
					et_playtype.setText(palyTypeArray[position]);
				}
				dialog.dismiss();
			}
		});
	}
}
