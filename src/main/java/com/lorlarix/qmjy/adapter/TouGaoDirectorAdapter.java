/*
 * Builds list rows for TouGaoBean items, each showing a juzu title, an optional jingyanxiu title,
 * and a user avatar and name, with stored text passed through TextUtil.CCDecodeBase64 before
 * display. Row views are inflated only when no recycled view is offered, and their child views are
 * cached in a ViewHolder kept as the view's tag. On every bind, each of the three row sections
 * gets a click listener that puts an id into a Bundle and opens a detail activity through
 * ActivityUtil. updateDate swaps in another list and redraws.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.CompetitionDetailsActivity;
import com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity;
import com.lorlarix.qmjy.activity.personalcenter.JuZuXiangQing_JianZuActivity;
import com.lorlarix.qmjy.bean.personalcenter.InfoBean;
import com.lorlarix.qmjy.bean.personalcenter.TouGaoBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.CircleImageView;

import java.util.List;

public class TouGaoDirectorAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<TouGaoBean> mBean;
	ImageLoader imageLoader;

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data arrives.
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
	public View getView(final int position, View v, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (v == null) {
			viewHolder = new ViewHolder();
			// Only new rows reach this branch, so the findViewById lookups below run once per row
			// view, not once per bind.
			v = mInflater.inflate(R.layout.item_tougao_director, null);
			viewHolder.img_head = (CircleImageView) v
					.findViewById(R.id.img_tougao_director_header);
			viewHolder.tv_jingyanxiutitle = (TextView) v
					.findViewById(R.id.tv_tougao_jingyanxiu_title);
			viewHolder.tv_juzutitle = (TextView) v
					.findViewById(R.id.tv_tougao_director_juzutitle);
			viewHolder.tv_username = (TextView) v
					.findViewById(R.id.tv_tougao_director_username);
			viewHolder.rl_info = (RelativeLayout) v
					.findViewById(R.id.rl_tougao_director_user);
			viewHolder.rl_jingyanxiu = (RelativeLayout) v
					.findViewById(R.id.rl_tougao_director_jingyanxiu);
			viewHolder.rl_juzu = (RelativeLayout) v
					.findViewById(R.id.rl_tougao_director_juzuxiangqing);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		// Captured as final so the jingyanxiu click listener reads the item that was bound in this
		// call.
		final TouGaoBean bean = mBean.get(position);
		// getJuzu() is dereferenced with no null check, so every item is expected to carry a juzu.
		if (TextUtil.isNotNull(bean.getJuzu().getTitle())) {
			viewHolder.tv_juzutitle.setText(TextUtil.CCDecodeBase64(mBean.get(position).getJuzu()
					.getTitle()));
		}
		if (bean.getJingyanxiu() == null
				|| !TextUtil.isNotNull(bean.getJingyanxiu().getTitle())) {
			// Rows with no jingyanxiu, or with an empty title, are hidden and disabled, so the
			// jingyanxiu click listener, which calls getJingyanxiu(), cannot be reached from them.
			viewHolder.rl_jingyanxiu.setVisibility(View.GONE);
			viewHolder.rl_jingyanxiu.setEnabled(false);
		} else {
			// a recycled row may have been hidden for an earlier item
			viewHolder.rl_jingyanxiu.setVisibility(View.VISIBLE);
			viewHolder.rl_jingyanxiu.setEnabled(true);
			viewHolder.tv_jingyanxiutitle.setText(TextUtil.CCDecodeBase64(bean.getJingyanxiu()
					.getTitle()));
		}
		// With no info, the default header icon and an empty name replace whatever a recycled row
		// last showed.
		InfoBean infoBean = mBean.get(position).getInfo();
		if (infoBean != null) {
			String touxing = infoBean.getTouxiang_lj();
			if (TextUtil.isNotNull(touxing)) {
				ImageLoaderHelper.getImageLoader(mContext).displayImage(
						TextUtil.CCDecodeBase64(touxing), viewHolder.img_head);
			} else {
				viewHolder.img_head.setImageResource(R.drawable.icon_header);
			}
			viewHolder.tv_username.setText(TextUtil.CCDecodeBase64(infoBean.getXingming()));
		} else {
			viewHolder.img_head.setImageResource(R.drawable.icon_header);
			viewHolder.tv_username.setText("");
		}

		// setOnClickListener replaces the listener from an earlier bind, so a recycled row's click
		// always acts on the item it now shows.
		viewHolder.rl_jingyanxiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("jyx_id", bean.getJingyanxiu().getJyid());
				ActivityUtil.openActivity(mContext,
						CompetitionDetailsActivity.class, bundle);
			}
		});

		viewHolder.rl_juzu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The list is read by position when the click happens, so the id comes from
				// whatever list mBean holds at that moment.
				bundle.putString("JZID", mBean.get(position).getJuzu()
						.getJzid());
				bundle.putString("ISFROMJ", "YES");
				ActivityUtil.openActivity(mContext,
						JuZuXiangQing_JianZuActivity.class, bundle);
			}
		});

		viewHolder.rl_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks on rows with no info are ignored; otherwise the user id is passed under
				// the key position.
				if (mBean.get(position).getInfo() == null) {
					return;
				}
				Bundle b = new Bundle();
				b.putSerializable("position", mBean.get(position).getInfo()
						.getUsrid());
				ActivityUtil.openActivity(mContext, PersonDetailActivity.class,
						b);
			}
		});
		return v;
	}

	public TouGaoDirectorAdapter(Context context, List<TouGaoBean> showData) {
		super();
		this.mContext = context;
		this.mBean = showData;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoaderHelper.getImageLoader(mContext);
	}

	class ViewHolder {
		CircleImageView img_head;
		TextView tv_username;
		TextView tv_juzutitle;
		TextView tv_jingyanxiutitle;
		RelativeLayout rl_juzu;
		RelativeLayout rl_jingyanxiu;
		RelativeLayout rl_info;

	}

	/**
	 * Replaces the list reference rather than copying the items, then tells the attached list view
	 * to redraw.
	 */
	public void updateDate(List<TouGaoBean> showData) {
		this.mBean = showData;
		notifyDataSetChanged();
	}

}
