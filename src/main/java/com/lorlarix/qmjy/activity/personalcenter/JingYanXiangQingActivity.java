/*
 * Shows the detail grid for one DataArrayBean taken from the launching intent, and rebuilds it
 * from the server when a "Submit" string arrives on EventBus. The first display uses the
 * serialized "bean" extra directly, with no network call. On "Submit", the whole list is fetched
 * again and the entry at the saved "position" index replaces the shown bean. Clicking a grid cell
 * opens CompetitionDetailsActivity for that cell's jyid. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity._17show.CompetitionDetailsActivity;
import com.lorlarix.qmjy.adapter.JingYanXiuXiangQingAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.SelectItemBean;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.SearchJuZuByConditionListBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 经验详情
 */

public class JingYanXiangQingActivity extends BaseActivity
{
	/**
	 * A new adapter is built whenever mBean is replaced; the old one is never updated in place.
	 */
	private JingYanXiuXiangQingAdapter xiangQingAdapter;
	@ViewInject(R.id.jyxxq_show_gv)
	private PullToRefreshGridView select_show_gv;//秀场列表gv
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	
	private Context mCotext;
	
	private SearchJuZuByConditionListBean listBean;
	private List<DataArrayBean> showData;

	private DataArrayBean mBean;
	/**
	 * Index of the bean in the server list. After a refresh it picks the same entry again, so the
	 * list order must match the one the caller indexed.
	 */
	private int number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jingyanxiuixangqing);
		ViewUtils.inject(this);
		mCotext = this;
		// Events are delivered to onEventMainThread; the unregister in onDestroy keeps events from
		// reaching a finished activity.
		EventBus.getDefault().register(this);
		
		// getExtras() must not be null here; if "position" is absent, Bundle.getInt returns 0.
		number = getIntent().getExtras().getInt("position");
		
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title,
				"竞演秀", tv_global_right, "");
		
		initData();
		addListener();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(String objectEvent)
	{
		if("Submit".equals(objectEvent))
		{
			final HashMap<String, Object> m = new MyMap("juzu", "qblb");
			m.put("usrid", SharePreferenceUtil.getU_id(mContext));
			m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
			m.put("usr", SharePreferenceUtil.getU_id(mContext));
			m.put("pcnt", 100);

			HttpUtil.getHttpUrl("http://api.service-one.example/api.php", m);
			Log.i("HttpUrl", "http://api.service-one.example/api.php");
			HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.service-one.example/api.php", m, new RequestCallBack<Object>()
			{
				@Override
				public void onSuccess(ResponseInfo<Object> response)
				{
					String json_str = response.result.toString();
					MyProgressDialog.dimessDialog();
					// Only a body exactly equal to this literal (rst "0" with one empty object) is
					// skipped. Any other spacing of the same content still goes on to parsing.
					if (!"{\"rst\":\"0\",\"data\":[{}]}".equals(response.result.toString()))
					{
						listBean = new Gson().fromJson(json_str, SearchJuZuByConditionListBean.class);
						if (listBean != null)
						{
							if ("0".equals(listBean.getRst()))
							{
								showData = listBean.getData();
								// The refreshed list must hold at least number+1 entries, or get
								// throws.
								mBean = showData.get(number);
								xiangQingAdapter = new JingYanXiuXiangQingAdapter(mCotext, mBean);
								select_show_gv.setAdapter(xiangQingAdapter);
							}
							else
							{
								ActivityUtil.identifyJsonCode(listBean.getRst());
							}
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					// On failure the dialog closes and the grid keeps showing the previous bean.
					MyProgressDialog.dimessDialog();
				}
			});
		}
	}
	
	/** 获取数据 */
	private void initData()
	{
		mBean = (DataArrayBean) getIntent().getExtras().getSerializable("bean");
		xiangQingAdapter = new JingYanXiuXiangQingAdapter(mCotext, mBean);
		select_show_gv.setAdapter(xiangQingAdapter);
	}
	
	/** 设置监听事件 */
	private void addListener()
	{
		select_show_gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Cells are cast to SelectItemBean, so the adapter's getItem must return that
				// type.
				SelectItemBean rb = (SelectItemBean) parent.getItemAtPosition(position);
				Bundle b = new Bundle();
				b.putString("jyx_id", rb.getJyid());
				ActivityUtil.openActivity(JingYanXiangQingActivity.this.mCotext, CompetitionDetailsActivity.class, b);
			}
		});
	}

}
