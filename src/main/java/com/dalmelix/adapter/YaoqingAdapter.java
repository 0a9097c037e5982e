package com.dalmelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmelix.R;
import com.dalmelix.bean.ContactsBean;

import java.util.ArrayList;

/**
 * 通讯录联系人：姓名、电话和短信邀请按钮
 */
public class YaoqingAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ContactsBean> mList;

	public YaoqingAdapter(Context context, ArrayList<ContactsBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dalmelix_yaoqing_item, parent, false);
		}
		final ContactsBean bean = mList.get(position);
		((TextView) convertView.findViewById(R.id.yaoqing_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.yaoqing_phone)).setText(bean.getPhone());
		View invite = convertView.findViewById(R.id.yaoqing_invite);
		invite.setVisibility(bean.getPhone() == null ? View.INVISIBLE : View.VISIBLE);
		invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + bean.getPhone()));
				intent.putExtra("sms_body", mContext.getString(R.string.yaoqing_sms));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
