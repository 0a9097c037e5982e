/*
 * Binds SelectItemBean entries to rows that show a title and a cover picture, both passed through
 * TextUtil.CCDecodeBase64. setDataSourse swaps the list and redraws. Rows reuse their inflated
 * views through the ViewHolder tag. The adapter is also a click listener that opens
 * ShowJuZuActivity for a logged-in user, or the login screen otherwise.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity._17show.ShowJuZuActivity;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.bean._17show.SelectItemBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectShowAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mCotext;
	/**
	 * The constructor overwrites this initial empty list with its argument, so a null argument
	 * makes getCount throw.
	 */
	private List<SelectItemBean> mList = new ArrayList<SelectItemBean>();

	public SelectShowAdapter(Context context, List<SelectItemBean> arrayList) {
		this.mList = arrayList;
		this.mCotext = context;
	}

	public void setDataSourse(List<SelectItemBean> arrayList) {
		this.mList = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = LayoutInflater.from(mCotext).inflate(
					R.layout.select_show_item, null);

			holder.img_fengmian = (ImageView) arg1
					.findViewById(R.id.imageView1_competition_fengmian);
			holder.tv_instructions = (TextView) arg1
					.findViewById(R.id.textView2_competition_instructions);
			holder.img_add_video = (ImageView) arg1
					.findViewById(R.id.img_add_video);
			holder.layout = (LinearLayout) arg1
					.findViewById(R.id.layout_competition);

			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		// Set on every bind, so each row always shows the competition layout with the add-video
		// image hidden.
		holder.layout.setVisibility(View.VISIBLE);
		holder.img_add_video.setVisibility(View.GONE);
		SelectItemBean itemBean = (SelectItemBean) mList.get(arg0);

		if (!TextUtils.isEmpty(itemBean.getTitle()))
			holder.tv_instructions.setText(TextUtil.CCDecodeBase64(itemBean.getTitle()));
		// getJuzu() must be non-null for each item. A picture load starts only when the
		// decoded-URL source is non-empty.
		if (!TextUtils.isEmpty(itemBean.getJuzu().getPic1_lj())) {
			ImageLoaderHelper.getImageLoader(mCotext).displayImage(
					TextUtil.CCDecodeBase64(itemBean.getJuzu().getPic1_lj()),
					holder.img_fengmian, ImageLoaderHelper.getOptions());
		}
		return arg1;
	}

	class ViewHolder {
		LinearLayout layout ;
		ImageView img_fengmian, img_add_video;
		TextView tv_instructions;
	}

	/**
	 * Checks the stored login state at click time, so a user who logs in later gets
	 * ShowJuZuActivity on the next tap.
	 */
	@Override
	public void onClick(View arg0) {
		if (SharePreferenceUtil.isLogined(mCotext)) {
			ActivityUtil.openActivity(mCotext, ShowJuZuActivity.class);

		} else {
			ActivityUtil.openActivity(mCotext, LoginActivity.class);
		}
	}

}
