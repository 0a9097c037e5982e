/*
 * Binds recommended videos to grid cells showing a cover, the uploader's avatar, a title and a
 * like count, and sends like or unlike requests when the like icon is tapped. The cover, avatar
 * and title strings are passed through TextUtil.CCDecodeBase64 before use. On bind, the like
 * icon's selected state records whether the logged-in user's id is in the item's dianzan list, and
 * a tap reads that state to choose DianZan or QuXiaoDianZan. Each request posts to the service
 * with a progress dialog. On success it flips the icon, changes the number in the count TextView
 * by one and posts a Zan event on the default EventBus.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yixia.weibo.sdk.util.ToastUtils;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.login.LoginActivity;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean._17show.DianZanBean;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.CircleImageView;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<RecommendBean> mList;
	/**
	 * Holds the most recent like response parsed in DianZan. It is shared by all rows and
	 * overwritten on every successful response.
	 */
	private DianZanBean zanBean;

	public RecommendAdapter(Context context, ArrayList<RecommendBean> arrayList) {
		this.mContext = context;
		this.mList = arrayList;
	}

	/**
	 * Replaces the list reference. getCount calls size() on it, so it must not be null.
	 */
	public void setDataSourse(ArrayList<RecommendBean> arrayList) {
		this.mList = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_recommend_gv, null);
			holder.iv_avatar = (CircleImageView) convertView
					.findViewById(R.id.img_avatar);
			holder.iv_vidio_title = (ImageView) convertView
					.findViewById(R.id.img_vidio_title);
			holder.tv_video_title = (TextView) convertView
					.findViewById(R.id.tv_video_title);
			holder.iv_zan = (ImageView) convertView
					.findViewById(R.id.imageView1_zan);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener below can capture the item bound to this row.
		final RecommendBean bean = mList.get(position);
		String fengmian_lj = bean.getFengmian_lj();

		if (TextUtil.isNotNull(fengmian_lj)) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(
					TextUtil.CCDecodeBase64(fengmian_lj),
					holder.iv_vidio_title, ImageLoaderHelper.getOptions());
		} else {
			holder.iv_vidio_title.setImageResource(R.drawable.icon_shop_default);
		}

		UserBean userBean = bean.getInfo();
		if (userBean != null) {
			String touxiang_lj = userBean.getTouxiang_lj();
			if (TextUtil.isNotNull(touxiang_lj)) {
				ImageLoaderHelper.getImageLoader(mContext).displayImage(
						TextUtil.CCDecodeBase64(touxiang_lj), holder.iv_avatar,
						ImageLoaderHelper.getRoundImageOptions());
			} else {
				holder.iv_avatar.setImageResource(R.drawable.icon_friends_head);
			}
		}
		String biaoti = bean.getBiaoti();
		if (TextUtil.isNotNull(biaoti)) {
			holder.tv_video_title.setText(TextUtil.CCDecodeBase64(biaoti));
		} else {
			holder.tv_video_title.setText("没有标题");
		}

		final ArrayList<Zan> zanList = bean.getDianzan();
		// Reset first because the view may be recycled from a liked row; only the loop below can
		// turn the state back on.
		holder.iv_zan.setSelected(false);
		holder.iv_zan.setImageResource(R.drawable.icon_zan);
		// Zero is shown if the list is empty or its first entry has no info, even when later
		// entries exist.
		if (zanList == null || zanList.isEmpty()
				|| zanList.get(0).getInfo() == null) {
			holder.tv_zan.setText("0");
		} else {
			// Every entry is checked. Any entry whose usrid equals the stored user id marks the
			// icon selected, and the count shown is the list size, e.g. three entries give "3".
			for (int i = 0; i < zanList.size(); i++) {
				if (SharePreferenceUtil.isLogined(mContext)
						&& SharePreferenceUtil.getU_id(mContext).equals(
								zanList.get(i).getUsrid())) {
					holder.iv_zan.setImageResource(R.drawable.btn_like);
					holder.iv_zan.setSelected(true);
				}
			}
			holder.tv_zan.setText(zanList.size() + "");
		}

		// The anonymous listener needs a final reference to this row's holder.
		final ViewHolder holder1 = holder;
		// A new listener is set on every bind, replacing the old one, so a tap always acts on the
		// item currently bound to this view.
		holder.iv_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharePreferenceUtil.isLogined(mContext)) {
					// Selected means the user has already liked the item, so a tap sends "qxdz" to
					// undo it; otherwise it sends "dz".
					if (!holder1.iv_zan.isSelected()) {
						DianZan(bean, holder1.iv_zan, holder1.tv_zan, "dz");
					} else {
						QuXiaoDianZan(bean, holder1.iv_zan, holder1.tv_zan,
								"qxdz");
					}
				} else {
					ActivityUtil.openActivity(mContext, LoginActivity.class);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView iv_avatar;
		ImageView iv_vidio_title, iv_zan;
		TextView tv_video_title, tv_zan;
	}

	int bian_number;

	/**
	 * Sends an unlike request with the stored user id, oauth value and item id, under MyMap's
	 * "17show" key. Only the icon and count TextView are changed; the item's dianzan list is left
	 * as it was, so a later rebind shows the count from that list.
	 */
	private void QuXiaoDianZan(RecommendBean item, final ImageView img_zan,
			final TextView tv, final String type) {
		MyMap m = new MyMap("17show", type);
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("id", item.getId() + "");
		HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.service.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

					// On failure only the dialog is closed; the icon and count keep their current
					// values.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						String json_str = arg0.result.toString();
						Gson gson = new Gson();
						BaseBean bean = gson.fromJson(json_str, BaseBean.class);
						// Every response's rst is passed to ActivityUtil.identifyJsonCode before
						// the success check, and the dialog is closed whether or not it succeeded.
						ActivityUtil.identifyJsonCode(bean.getRst());
						MyProgressDialog.dimessDialog();
						// Only rst "0" changes the views. Any other code leaves the icon selected,
						// so the next tap tries the unlike again.
						if (bean.getRst().equals("0")) {
							// A type other than "qxdz" sets the dislike drawable instead, and no
							// event is posted.
							if (type.equals("qxdz")) { // 取消点赞
								img_zan.setImageResource(R.drawable.icon_zan);
								Zan zan = new Zan();
								zan.setUsrid(SharePreferenceUtil.getU_id(mContext));
								zan.setId(item.getId() + "");
								EventBus.getDefault().post(zan);
							} else {
								img_zan.setImageResource(R.drawable.btn_dislike);
							}
							img_zan.setSelected(false);
							// The TextView holds the number written by getView, so "5" becomes
							// "4"; Integer.valueOf would throw if the text were not a number.
							int zan = Integer.valueOf(tv.getText()
									.toString()) - 1;
							tv.setText(zan + "");

						}
					}
				});
	}

	/**
	 * Mirrors QuXiaoDianZan. The response is parsed as DianZanBean into the shared zanBean field,
	 * and success selects the icon and adds one to the count.
	 */
	private void DianZan(RecommendBean item, final ImageView img_zan,
			final TextView tv, final String type) {
		MyMap m = new MyMap("17show", type);
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("id", item.getId() + "");
		HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.service.example/ybnapi.php", m,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> arg0) {
						String json_str = arg0.result.toString();
						Gson gson = new Gson();
						zanBean = gson.fromJson(json_str, DianZanBean.class);// 解析
																				// json
						ActivityUtil.identifyJsonCode(zanBean.getRst());
						MyProgressDialog.dimessDialog();
						if (zanBean.getRst().equals("0")) {
							if (type.equals("dz")) { // 点赞
								img_zan.setImageResource(R.drawable.btn_like);
								Zan zan = new Zan();
								zan.setUsrid(SharePreferenceUtil.getU_id(mContext));
								// The posted Zan carries an empty UserBean as info instead of
								// null.
								zan.setInfo(new UserBean());
								zan.setId(item.getId() + "");
								EventBus.getDefault().post(zan);
							} else {
								// A type other than "dz" shows a toast, sets icon_cai, and posts
								// no event.
								ToastUtils.showToast(mContext, "点扁成功");
								img_zan.setImageResource(R.drawable.icon_cai);
							}
							img_zan.setSelected(true);
							// Example: "5" becomes "6".
							int zan = Integer.valueOf(tv.getText()
									.toString()) + 1;
							tv.setText(zan + "");

						}
					}
				});

	}

}
