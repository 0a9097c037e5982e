/*
 * Shows the actors who signed up, which arrive in the intent as a serialized list, and opens an
 * actor's submitted videos when a row is tapped. The list and the usrid extra are read once in
 * onCreate, and the adapter and the click listener both use them.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.LookActorListAdapter;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.ActivityUtil;

import java.util.List;

/** 根据剧组ID，查看已报名列表
 *
 */
public class LookActorListByJZIDActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.tv_global_right)
	public TextView tv_global_right;
	@ViewInject(R.id.lv_lookActorList)
	private ListView lv_looklist;
	/******private variable-start******/
	private String usrid;
	private List<ZhaoYanYuanBean> listYanyuan;
	/******private variable-end******/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secret);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "已报名详情", tv_global_right, "");
		/**intent**/
		listYanyuan = (List<ZhaoYanYuanBean>) getIntent().getSerializableExtra("actor_list");
		usrid = getIntent().getStringExtra("usrid");
		if(listYanyuan != null){
			LookActorListAdapter adapter = new LookActorListAdapter(mContext, listYanyuan, usrid);
			lv_looklist.setAdapter(adapter);
			lv_looklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					/** 跳转到视频列表页 **/
					Intent i = new Intent(mContext, LookVideoListByJueseIDActivity.class);
					// The row's getZyyid value goes out as "juese_id", the key
					// LookVideoListByJueseIDActivity reads to query its videos. usrid is forwarded
					// unchanged.
					i.putExtra("juese_id", listYanyuan.get(position).getZyyid());
					i.putExtra("usrid", usrid);
					mContext.startActivity(i);
				}
			});
		}
	}
}
