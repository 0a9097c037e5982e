/*
 * Lists phone contacts with a name, a number and an invite button. The button opens an SMS
 * composer to that number, filled with the invite text from resources.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalmelix.R;
import com.dalmelix.bean.ContactsBean;

import java.util.ArrayList;

/**
 * 通讯录联系人：姓名、电话和短信邀请按钮
 */
public class YaoqingAdapter extends ComAdapter<ContactsBean> {

	public YaoqingAdapter(Context context, ArrayList<ContactsBean> list) {
		super(context, R.layout.dalmelix_yaoqing_item, list);
	}

	@Override
	public void customSet(ViewHolder holder, final ContactsBean bean) {
		holder.setText(R.id.yaoqing_name, bean.getName());
		holder.setText(R.id.yaoqing_phone, bean.getPhone());
		View invite = holder.getView(R.id.yaoqing_invite);
		// A contact without a number keeps its row, but the button is hidden. INVISIBLE rather
		// than GONE keeps the row layout the same. Visibility is set on every bind, so a recycled
		// row never keeps the previous contact's state.
		invite.setVisibility(bean.getPhone() == null ? View.INVISIBLE : View.VISIBLE);
		invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + bean.getPhone()));
				intent.putExtra("sms_body", mContext.getString(R.string.yaoqing_sms));
				mContext.startActivity(intent);
			}
		});
	}
}
