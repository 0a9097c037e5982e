/*
 * Binds a list of DataArrayBean records to rows of item_creategroup, showing a Base64-decoded
 * title, a badge, a count taken from the bean's zhaoyanyuan list, a sign-up count and a header
 * image. The constructor reads two values from SharePreferenceUtil once. getView uses them to
 * colour the title red when the stored flag is set and the stored id matches the row's getUerid.
 * Two click listeners per row open other screens: one passes the whole bean in a Bundle under
 * "bean", the other passes the user id and the zhaoyanyuan list in an Intent. updateDate swaps the
 * list and triggers a redraw.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.personalcenter.JuZuXiangQing_JianZuActivity;
import com.lorlarix.qmjy.activity.personalcenter.LookActorListByJZIDActivity;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class CreateGroupXuQiuAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean u_ISDAOYAN;// 是否是导演
	private String u_id;// 用户ID
	private List<DataArrayBean> mCreateXuQiu = null;

	public CreateGroupXuQiuAdapter(Context context,
			List<DataArrayBean> mCreateXuQiu) {
		this.mContext = context;
		this.mCreateXuQiu = mCreateXuQiu;
		mInflater = LayoutInflater.from(mContext);
		// Both values are copied into fields here, so changes to the stored preferences after
		// construction are not seen by this adapter.
		u_ISDAOYAN = SharePreferenceUtil.getU_ISDAOYAN(mContext);
		u_id = SharePreferenceUtil.getU_id(mContext);
	}

	public void updateDate(List<DataArrayBean> mCreateXuQiu) {
		this.mCreateXuQiu = mCreateXuQiu;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks getItem or getView for a row in
		// that case.
		return mCreateXuQiu == null ? 0 : mCreateXuQiu.size();
	}

	@Override
	public Object getItem(int position) {
		return mCreateXuQiu.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow a record when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_creategroup, null);
			holder.name_title = (TextView) convertView
					.findViewById(R.id.tv_user_toujianli_name);
			holder.num_jingyan = (TextView) convertView
					.findViewById(R.id.tv_num_jingyan);
			holder.num_toudi = (TextView) convertView
					.findViewById(R.id.tv_juzuxiangqing_toudi);
			holder.renzheng = (ImageView) convertView
					.findViewById(R.id.img_juzu_renzheng);
			holder.juzuxiangqing = (TextView) convertView
					.findViewById(R.id.tv_juzuxiangqing);
			holder.titleheader = (ImageView) convertView
					.findViewById(R.id.item_creategroup_juzu_header_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DataArrayBean bean = mCreateXuQiu.get(position);
		holder.name_title.setText(TextUtil.CCDecodeBase64(bean.getTitle()));
		// Value "1" hides the badge and "2" shows it; any other value, or an empty one, leaves
		// whatever visibility the recycled row last had.
		if (!TextUtils.isEmpty(bean.getRenzheng())) {
			if ("1".equals(bean.getRenzheng().toString().trim())) {
				holder.renzheng.setVisibility(View.GONE);
			} else if ("2".equals(bean.getRenzheng().toString().trim())) {
				holder.renzheng.setVisibility(View.VISIBLE);
			}

		}
		// The user id is turned into a string before comparing; for example, a stored id "12" with
		// getUerid 12 gives "12" equals "12", and the title turns red.
		if (u_ISDAOYAN
				&& u_id.equals(bean.getUerid() + "")) {
			holder.name_title.setTextColor(Color.parseColor("red"));
		} else {
			holder.name_title.setTextColor(Color.parseColor("black"));
		}
		// 没有经验，显示0
		try {
			// Traced in order: a null list gives "0", an empty list gives "0", and a first element
			// with an empty getZyyid gives "0". Otherwise the list size is shown, so three entries
			// whose first has a zyyid show "3".
			holder.num_jingyan.setText(bean.getZhaoyanyuan() == null ? "0"
					: bean.getZhaoyanyuan().isEmpty() ? "0" : TextUtils
							.isEmpty(((ZhaoYanYuanBean) bean.getZhaoyanyuan().get(0)).getZyyid()) ? "0"
							: bean.getZhaoyanyuan().size() + "");
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in that chain, such as the first element not being a ZhaoYanYuanBean,
			// is logged and the count falls back to "0".
			holder.num_jingyan.setText("0");
		}
		holder.num_toudi.setText("已报名" + bean.getCount() + "人");

		// The else branch also replaces the image a recycled row may still show from its previous
		// record.
		if (TextUtil.isNotNull(bean.getPic1_lj())) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(
					TextUtil.CCDecodeBase64(bean.getPic1_lj()),
					holder.titleheader);
		} else {
			holder.titleheader.setImageResource(R.drawable.icon_shop_default);
		}

		// Listeners are reattached on every bind because a recycled row now stands for a different
		// position. The bean is read from the list at click time, so after updateDate it comes
		// from the new list.
		holder.juzuxiangqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", (Serializable) mCreateXuQiu
						.get(position));
				ActivityUtil.openActivity(mContext,
						JuZuXiangQing_JianZuActivity.class, bundle);

			}
		});

		holder.num_toudi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A count of "0" only shows a message; any other value opens the actor list with
				// the row's user id under "usrid" and its zhaoyanyuan list under "actor_list".
				if (mCreateXuQiu.get(position).getCount().equals("0")) {
					ToastUtils.showMessage("暂无报名详情");
				} else {
					Intent intent = new Intent(mContext,
							LookActorListByJZIDActivity.class);
					intent.putExtra("usrid",
							mCreateXuQiu.get(position).getUerid());
					intent.putExtra("actor_list", (Serializable) mCreateXuQiu
							.get(position).getZhaoyanyuan());
					mContext.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name_title;
		TextView num_jingyan;
		TextView num_toudi;
		ImageView renzheng;
		TextView juzuxiangqing;
		ImageView titleheader;
	}

}
