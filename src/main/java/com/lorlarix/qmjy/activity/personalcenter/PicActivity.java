/*
 * Shows up to three pictures whose encoded addresses arrive as the extras pic1, pic2 and pic3.
 * Each non-empty value is decoded with TextUtil.CCDecodeBase64 and loaded into its image view, and
 * each empty or absent value hides its view so the remaining pictures close the gap.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.TextUtil;

public class PicActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;

	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	
	@ViewInject(R.id.img_tuji_pic1)
	private ImageView img_pic1;
	
	@ViewInject(R.id.img_tuji_pic2)
	private ImageView img_pic2;
	
	@ViewInject(R.id.img_tuji_pic3)
	private ImageView img_pic3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "查看图集", tv_global_right, "");
		// getExtras returns null when the intent carries no extras, and the getString calls would
		// then throw, so callers must always pass a bundle.
		Bundle bundle = getIntent().getExtras();
		String pic1 = bundle.getString("pic1");
		String pic2 = bundle.getString("pic2");
		String pic3 = bundle.getString("pic3");
		// TextUtils.isEmpty treats both null and "" as empty, so a missing key hides that slot.
		if (!TextUtils.isEmpty(pic1)) {
			// The extra holds encoded text, and the decoded result is the address given to the
			// image loader.
			ImageLoaderHelper.getImageLoader(mContext).displayImage(TextUtil.CCDecodeBase64(pic1), img_pic1);
		}else {
			img_pic1.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(pic2)) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(TextUtil.CCDecodeBase64(pic2), img_pic2);
		}else {
			img_pic2.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(pic3)) {
			ImageLoaderHelper.getImageLoader(mContext).displayImage(TextUtil.CCDecodeBase64(pic3), img_pic3);
		}else {
			img_pic3.setVisibility(View.GONE);
		}
		
	}
}
