/*
 * Shows a read-only detail screen for one crew record, filled either from a DataArrayBean passed
 * in the intent or from the server when only an id is given. getJuZuInformation replaces mBean
 * from the server, then initData rebuilds the picture list and getDatas copies the bean into the
 * views and adapters. The title-bar right action's tag, set at start-up and after favorite
 * requests, decides whether a tap edits, adds a favorite or removes one. String events from the
 * EventBus trigger a reload of the same record by its id.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMToolsUtil;
import com.google.gson.Gson;
import com.king.photo.util.Bimp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.findwork.PhotoView_Weibo_Activity;
import com.lorlarix.qmjy.adapter.AddActorAdapterEnableSet;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.EditJuzuBean;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.ui.MyGridView;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.util.ToolsUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.ScrollViewInnerListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 剧组详情
 */
public class JuZuXiangQing_JianZuActivity extends BaseActivity
{
	@ViewInject(R.id.img_juzu_renzheng)
	private ImageView img_renzheng;//认证标识
	@ViewInject(R.id.img_gongsi_renzheng)
	private ImageView img_gongsi_renzheng;//公司认证标识
	@ViewInject(R.id.et_juzuxq_title)
	private EditText et_title;//标题
	@ViewInject(R.id.et_juzuxq_gongsi)
	private EditText et_gongsi;//公司
	@ViewInject(R.id.et_juzuxq_leixing)
	private EditText et_leixing;//类型
	@ViewInject(R.id.et_juzuxq_paishedidian)
	private EditText et_didian;//地点
	@ViewInject(R.id.tv_juzuxq_time_start)
	private TextView tv_start;//开始时间
	@ViewInject(R.id.tv_juzuxq_time_end)
	private TextView tv_end;//结束时间
	@ViewInject(R.id.et_juzuxq_nan1hao)
	private EditText et_nan1hao;//暂男一号
	@ViewInject(R.id.et_juzuxq_nv1hao)
	private EditText et_nv1hao;//暂女一号
	@ViewInject(R.id.et_juzuxq_daoyan)
	private EditText et_daoyan;//导演
	@ViewInject(R.id.et_juzuxq_genggai)
	private EditText et_gengai;//剧情概述
	@ViewInject(R.id.et_juzuxq_playtype)
	private EditText et_playtype;//播放媒介
	@ViewInject(R.id.tv_juzu_xiangqing_tujinum)
	private TextView tv_tjnum;//图集数量
	@ViewInject(R.id.tv_juzuxq_shixiao)
	private TextView tv_shixiao;//剧组时效
	@ViewInject(R.id.tv_juzuxq_actorsnum)
	private TextView tv_number;//角色列表数量
	@ViewInject(R.id.listview_juzuxq_actors)
	private ScrollViewInnerListView list_actors;
	
	
	/**
	 * Hidden by default; its String tag "1", "2" or "3" picks the branch in onClick, and the
	 * favorite callbacks switch it between "2" and "3".
	 */
	TextView rightActionView;
	
	private GridAdapter adapter;// 自定义的适配器
	private ImageLoader imageLoader;
	/**
	 * Current record; the id-only path first stores just the jzid here so getJuZuInformation can
	 * send it, then the whole bean is swapped for the server copy.
	 */
	private DataArrayBean mBean = new DataArrayBean();
	/**
	 * Non-empty picture paths from pic1 to pic3, shared with GridAdapter and handed to the photo
	 * viewer; rebuilt from scratch on each initData.
	 */
	ArrayList<String> pList = new ArrayList<String>();
	private MyGridView gv_tuji;
	private AddActorAdapterEnableSet actorAdapter;
	
	/**
	 * Indexed by play_type minus one, so "1" gives the first label and "3" the last.
	 */
	private String[] playTypeArray ={"院线",
			 "电视台","网络"};
	public static boolean is_show;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_juzu_xiangqing);
		ViewUtils.inject(this);
		rightActionView = (TextView) findViewById(R.id.tv_global_right);
		rightActionView.setVisibility(View.GONE);
		imageLoader = ImageLoaderHelper.getImageLoader(mContext);
		EventBus.getDefault().register(this);
		initView();
		// An ISFROMJ value of "YES" means only an id came in, so the views stay empty until the
		// async load finishes; otherwise the serialized bean is shown right away.
		if (getIntent().getStringExtra("ISFROMJ") != null && getIntent().getStringExtra("ISFROMJ").equals("YES"))
		{
			mBean.setJzid(getIntent().getStringExtra("JZID"));
			// Only this path offers the remove-favorite action; without the flag the action stays
			// hidden.
			if(getIntent().getBooleanExtra("is_shoucang",false))
			{
				rightActionView.setText("取消收藏");
				rightActionView.setVisibility(View.VISIBLE);
				rightActionView.setTag("3");
			}
			getJuZuInformation();
		}
		else
		{
			mBean = (DataArrayBean) getIntent().getSerializableExtra("bean");
			// The owner who is also a director gets the edit action (tag "1"); any non-director
			// gets the favorite action (tag "2"); a director viewing someone else's crew sees no
			// action. Appending "" turns the user id into a String for equals.
			if (SharePreferenceUtil.getU_id(mContext).equals(mBean.getUerid() + "") && SharePreferenceUtil.getU_ISDAOYAN(mContext))
			{
				rightActionView.setVisibility(View.VISIBLE);
				rightActionView.setTag("1");
			}
			else if (!SharePreferenceUtil.getU_ISDAOYAN(mContext))
			{
				rightActionView.setVisibility(View.VISIBLE);
				rightActionView.setText("收 藏");
				rightActionView.setTag("2");
			}
			// initData must run first because getDatas reads pList's size to set the gallery label
			// and adapter.
			initData();
			getDatas();
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the shared selected-bitmap list held in Bimp when the screen goes away.
		Bimp.tempSelectBitmap.clear();
		EventBus.getDefault().unregister(this);
	}
	/** 获取剧组信息 */
	private void getJuZuInformation()
	{
		// Sends the user id, its oauth value and the crew id; a progress dialog is shown while
		// loading and dismissed in both callbacks.
		MyMap m = new MyMap("juzu", "jzxq");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("jzid", mBean.getJzid());
		HttpUtil.post(mContext,MyProgressDialog.MSGType.IS_LOADING,"https://api.service-one.example/api.php", m, new RequestCallBack<Object>()
		{

			@Override
			public void onSuccess(ResponseInfo<Object> response)
			{
				MyProgressDialog.dimessDialog();
				pList.clear();
				// The previous bean is kept so that an rst other than "0" restores it and the
				// screen keeps its old data.
				DataArrayBean oldBean = mBean;
				mBean=null;
				EditJuzuBean juzuBean = new Gson().fromJson(response.result.toString(), EditJuzuBean.class);
				if (juzuBean.getRst().equals("0"))
				{
					// rst "0" marks success; the first element of data is taken as the record and
					// the pictures and views are rebuilt from it.
					mBean = (DataArrayBean) juzuBean.getData().get(0);
					initData();
					getDatas();
				}
				else
					mBean = oldBean;
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				MyProgressDialog.dimessDialog();
			}

		});
	}

	private void initView()
	{
		gv_tuji = (MyGridView) findViewById(R.id.gv_juzu_xaingqing_tuji);
		// Does nothing until initData installs the listener that opens the photo viewer.
		gv_tuji.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
			}
		});
	}

	/** 初始化数据 */
	private void initData()
	{
		pList.clear();
		// Empty or null slots are skipped, so positions shift: with pic1 empty and pic2, pic3 set,
		// the list has two entries and tapping position 0 opens pic2.
		if(mBean.getPic1_lj()!=null&&!"".equals(mBean.getPic1_lj()))
			pList.add(mBean.getPic1_lj());
		if(mBean.getPic2_lj()!=null&&!"".equals(mBean.getPic2_lj()))
			pList.add(mBean.getPic2_lj());
		if(mBean.getPic3_lj()!=null&&!"".equals(mBean.getPic3_lj()))
			pList.add(mBean.getPic3_lj());
		
		 gv_tuji.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent_pic = new Intent(JuZuXiangQing_JianZuActivity.this, PhotoView_Weibo_Activity.class);   
	            // The viewer gets the full list, the tapped index and interface type 2.
	            intent_pic.putExtra("pic_list", pList);
	            intent_pic.putExtra("pic_index", position);
	            intent_pic.putExtra("pic_interface_type", 2);
	            startActivity(intent_pic);
			}
		});

	}

	private void getDatas()
	{
		// renzheng "1" hides the badge, "2" shows it, and any other value leaves the visibility as
		// it was.
		if ("1".equals(mBean.getRenzheng()))
		{
			img_renzheng.setVisibility(View.GONE);
		}
		else if ("2".equals(mBean.getRenzheng()))
		{
			img_renzheng.setVisibility(View.VISIBLE);
		}
		// Only gs_renzheng "1" shows the company badge; every other value hides it.
		if (mBean.getGs_renzheng().equals("1"))
		{
			img_gongsi_renzheng.setVisibility(View.VISIBLE);
		}
		else
		{
			img_gongsi_renzheng.setVisibility(View.GONE);
		}
		// Text fields arrive Base64-encoded and are decoded with CCDecodeBase64 before display.
		et_title.setText(TextUtil.CCDecodeBase64(mBean.getTitle()));
		et_gongsi.setText(TextUtil.CCDecodeBase64(mBean.getGongsi()));
		et_leixing.setText(TextUtil.CCDecodeBase64(mBean.getType()));
		et_didian.setText(TextUtil.CCDecodeBase64(mBean.getDidian()));
		// Dates are reformatted from the yyyy-MM-dd pattern into the Chinese year/month/day
		// pattern.
		tv_start.setText(ToolsUtil.str2stemp3(mBean.getDq_from(), "yyyy-MM-dd","yyyy年MM月dd日"));
		tv_end.setText(ToolsUtil.str2stemp3(mBean.getDq_to(), "yyyy-MM-dd","yyyy年MM月dd日"));
		et_nan1hao.setText(TextUtil.CCDecodeBase64(mBean.getMale_one()));
		et_nv1hao.setText(TextUtil.CCDecodeBase64(mBean.getFemale_one()));
		et_daoyan.setText(TextUtil.CCDecodeBase64(mBean.getDaoyantext()));
		et_gengai.setText(TextUtil.CCDecodeBase64(mBean.getCont()));
		try {
			// A null, non-numeric or out-of-range play_type throws here, and the catch leaves the
			// field empty.
			et_playtype.setText(playTypeArray[Integer.parseInt(mBean.getPlay_type())-1]);
		} catch (Exception e) {
			et_playtype.setText("");
		}
		
		// "0000-00-00" stands for no recorded time limit and is shown as unknown text.
		if(!mBean.getJz_time().equals("0000-00-00"))
			tv_shixiao.setText(mBean.getJz_time());
		else
			tv_shixiao.setText("不详");
		
		if(pList.size()==0)
			tv_tjnum.setText("无图集");
		else
		{
			// A grid adapter is created only when there is at least one picture.
			tv_tjnum.setText("图集（" + pList.size()+"）");
			adapter = new GridAdapter(mContext);
			gv_tuji.setAdapter(adapter);
		}
		
		try
		{
			// The role list is filled only when the first entry has a non-null zyyid; an empty or
			// null list or a failed cast throws and is swallowed, so the list view is left as it
			// was.
			if(TextUtil.isNotNull(((ZhaoYanYuanBean) mBean.getZhaoyanyuan().get(0)).getZyyid()))
			{
				tv_number.setText("角色列表(" + mBean.getZhaoyanyuan().size()+")");

				actorAdapter  = new AddActorAdapterEnableSet(mContext, mBean.getZhaoyanyuan());
				list_actors.setAdapter(actorAdapter);
			}
		}catch (Exception e)
		{
		}
	}

	@OnClick(
	{ R.id.tv_global_left, R.id.tv_global_right })
	public void onClick(View view)
	{
		Intent i;
		switch (view.getId())
		{
		case R.id.tv_global_left:
			finish();
			break;
		case R.id.tv_global_right://跳入更改剧组信息
			// Tag "1" opens the editor with the current bean; edits come back as EventBus strings
			// that reload this screen.
			if (view.getTag().toString().equals("1"))
			{
				i = new Intent(mContext, EditJuZuActivity.class);
				i.putExtra("bean", mBean);
				startActivity(i);
			}
			else if(view.getTag().toString().equals("2"))//收藏该剧组
			{
				shoucangJuzu();
			}
			else if(view.getTag().toString().equals("3"))//取消收藏该剧组
			{
				cancelShoucang();
			}
			break;
		}
	}
	
	/**取消剧组收藏
	 * 
	 */
	private void cancelShoucang() {
		// The collection module's qxsc action; type "2" marks the item as a crew.
		MyMap m = new MyMap("collection", "qxsc");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("juzuid", mBean.getJzid());
		m.put("type","2");//2是剧组
		HttpUtil.getHttpUrl("https://collect.service-two.example/interface.php", m);
		HttpUtil.post(mContext, null, "https://collect.service-two.example/interface.php", m, new RequestCallBack<Object>()
		{
			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				ToastUtils.showMessage("取消收藏失败");
			}
			@Override
			public void onSuccess(ResponseInfo<Object> response)
			{
				if(new Gson().fromJson(response.result.toString(), BaseBean.class).getRst().equals("0"))
				{
					ToastUtils.showMessage("取消收藏成功");
					// On success the action flips to tag "2", so the next tap adds the favorite
					// again.
					rightActionView.setText("收 藏");
					rightActionView.setTag("2");
					EventBus.getDefault().post("CANCELACTORS");
				}
				else
					ToastUtils.showMessage("取消收藏失败");
			}
		});
		
	}

	/**收藏剧组
	 * 
	 */
	private void shoucangJuzu() {
		// Same parameters as cancelShoucang, with the tjsc action.
		MyMap m = new MyMap("collection", "tjsc");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("juzuid", mBean.getJzid());
		m.put("type","2");//2是剧组
		HttpUtil.getHttpUrl("https://collect.service-two.example/interface.php", m);
		HttpUtil.post(mContext, null, "https://collect.service-two.example/interface.php", m, new RequestCallBack<Object>()
		{
			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				ToastUtils.showMessage("收藏失败");
			}
			@Override
			public void onSuccess(ResponseInfo<Object> response)
			{
				if(new Gson().fromJson(response.result.toString(), BaseBean.class).getRst().equals("0"))
				{
					ToastUtils.showMessage("收藏成功");
					// Flips to tag "3", so the next tap removes the favorite.
					rightActionView.setText("取消收藏");
					rightActionView.setTag("3");
				}
				else
					ToastUtils.showMessage("收藏失败");
			}
		});
		
	}

	/**
	 * EventBus delivers String events here on the main thread; the four listed messages all reload
	 * the record by mBean's jzid, and the dialog is dismissed for every string, including
	 * unrelated ones.
	 */
	public void onEventMainThread(String msg)
	{
		if (msg.equals("addJuZuSuccess"))
		{
			getJuZuInformation();
		}  else if (msg.equals("XGJYX_SUCCESS"))
		{
			getJuZuInformation();
		} else if (msg.equals("DELETEACTOR"))
		{
			getJuZuInformation();
		} else if (msg.equals("UPDATEACTOR"))
		{
			getJuZuInformation();
		}
		MyProgressDialog.dimessDialog();
	}

	/**
	 * Reads the outer pList directly, so its contents always match the activity's current list.
	 */
	public class GridAdapter extends BaseAdapter
	{
		private boolean shape;
		private LayoutInflater inflater;
		/**
		 * -1 means no item selected.
		 */
		private int selectedPosition = -1;

		public boolean isShape()
		{
			return shape;
		}

		public void setShape(boolean shape)
		{
			this.shape = shape;
		}

		public GridAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			// Each time the grid asks for the count, the gallery label is refreshed to the current
			// list size as well.
			tv_tjnum.setText("图集（" + JuZuXiangQing_JianZuActivity.this.pList.size()+"）");
			return JuZuXiangQing_JianZuActivity.this.pList.size();
		}

		public Object getItem(int position)
		{
			return JuZuXiangQing_JianZuActivity.this.pList.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public void setSelectedPosition(int position)
		{
			selectedPosition = position;
		}

		public int getSelectedPosition()
		{
			return selectedPosition;
		}

		/**
		 * Item设置
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{

				convertView = inflater.inflate(R.layout.item_published_grida1, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.img_add = (ImageView) convertView.findViewById(R.id.item_grida_add);
				holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Three equal columns after 60dp of total spacing: on a 1080px screen where dip2px
			// turns 60dp into 180px, each cell is (1080 - 180) / 3 = 300px square.
			int width = (IMMethods.getScreenWidth(JuZuXiangQing_JianZuActivity.this) - IMToolsUtil.dip2px(JuZuXiangQing_JianZuActivity.this, 60)) / 3;
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
			//显示图片的配置
			imageLoader.displayImage(TextUtil.CCDecodeBase64(JuZuXiangQing_JianZuActivity.this.pList.get(position)), holder.image,ImageLoaderHelper.getOptions());

			// The add and delete overlays are hidden because this grid only displays pictures.
			holder.img_add.setVisibility(View.GONE);
			holder.img_delete.setVisibility(View.GONE);
			return convertView;
		}

		public class ViewHolder
		{
			public ImageView image;
			public ImageView img_add;
			public ImageView img_delete;
		}

		/**
		 * A message with what equal to 1 refreshes the activity's grid adapter; other values are
		 * ignored.
		 */
		Handler handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
}
