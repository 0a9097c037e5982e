/*
 * Lists the user's submissions (TouGaoBean) as rows holding a jingyanxiu title. A row with a title
 * is shown and opens CompetitionDetailsActivity on tap, with the jingyanxiu jyid in the extras. A
 * row without one is hidden and disabled. updateDate replaces the list and redraws, and rows reuse
 * views through the ViewHolder tag.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.CompetitionDetailsActivity;
import com.lorlarix.qmjy.bean.personalcenter.TouGaoBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.List;

public class TouGaoActorAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<TouGaoBean> mBean;
	
	public void updateDate(List<TouGaoBean> showData){
		mBean = showData;
		notifyDataSetChanged();
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param listData
	 */
	public TouGaoActorAdapter(Context context, List<TouGaoBean> listData){
		this.mContext = context;
		this.mBean = listData;
		// Built once from the constructor's context and reused for every row.
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		// A null list shows no rows, which keeps the unchecked get calls in getItem and getView
		// from running.
		return mBean == null ? 0 : mBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_tougao_actor, null);
			holder.tv_jingyanxiutitle = (TextView) view.findViewById(R.id.tv_tougao_actor_jingyanxiu);
			holder.rl_jingyanxiu = (RelativeLayout) view.findViewById(R.id.rl_tougao_actor_jingyanxiu);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		TouGaoBean bean = mBean.get(position);
		if (bean.getJingyanxiu() != null && TextUtil.isNotNull(bean.getJingyanxiu().getTitle())) {
			holder.tv_jingyanxiutitle.setText(TextUtil.CCDecodeBase64(bean.getJingyanxiu().getTitle()));
			// 复用的行可能被隐藏过,需要恢复
			holder.rl_jingyanxiu.setVisibility(View.VISIBLE);
			holder.rl_jingyanxiu.setEnabled(true);
		}else {
			// Both hidden and disabled, so a recycled row with no title cannot be tapped into the
			// listener below.
			holder.rl_jingyanxiu.setVisibility(View.GONE);
			holder.rl_jingyanxiu.setEnabled(false);
		}
		// A new listener is set on every bind and captures the position. It reads mBean again at
		// click time, so after updateDate the same index points into the new list.
		holder.rl_jingyanxiu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle b = new Bundle();
				// Stored under "jyx_id" with putSerializable. The row is reachable only when
				// getJingyanxiu() was non-null at bind time.
				b.putSerializable("jyx_id", mBean.get(position).getJingyanxiu().getJyid());
				ActivityUtil.openActivity(mContext, CompetitionDetailsActivity.class, b);
			}
		});
		return view;
	}
	
	class ViewHolder {
		TextView tv_jingyanxiutitle;
		RelativeLayout rl_jingyanxiu;
		
	}
}
