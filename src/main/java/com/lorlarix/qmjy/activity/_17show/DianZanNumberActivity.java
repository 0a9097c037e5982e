/*
 * Shows who liked a competition entry: the RecommendBean passed under the "dianzan" extra supplies
 * its list of Zan records, which DianZanNumberAdapter shows in the list.
 */
package com.lorlarix.qmjy.activity._17show;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.DianZanNumberAdapter;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 竞演页面点击点赞后连接到该页面，查看是谁点赞
 *
 */
public class DianZanNumberActivity extends BaseActivity {
	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;

	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	
	@ViewInject(R.id.ListView_number)
	private ListView lv_number;
	
	private DianZanNumberAdapter dianZanNumberAdapter;
	
	private RecommendBean rb;
	
	//点赞的ArrayList
	private ArrayList<Zan> dianzan;
	//上下文
	public Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_zan_number);
		ViewUtils.inject(this);
		// mContext must be set before initData, which passes it to the adapter.
		mContext=this;
		
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "点赞详情", tv_global_right, "");
		initData();
	}
	
	private void initData() {
		// getExtras() must be non-null and "dianzan" must hold a RecommendBean with a like list;
		// otherwise this line or the next throws and the screen fails to open.
		rb=(RecommendBean) getIntent().getExtras().getSerializable("dianzan");
		dianzan=rb.getDianzan();
		dianZanNumberAdapter=new DianZanNumberAdapter(mContext, dianzan);
		lv_number.setAdapter(dianZanNumberAdapter);
	}
	

}
