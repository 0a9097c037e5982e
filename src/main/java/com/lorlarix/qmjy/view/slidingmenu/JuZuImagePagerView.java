/*
 * Builds a single page view that shows one remote image stretched to the screen width. The
 * constructor fills the display metrics before it calls initView, because the sizing there reads
 * widthPixels. Callers take the finished page from the public mView field.
 */
package com.lorlarix.qmjy.view.slidingmenu;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.ImageLoaderHelper;

public class JuZuImagePagerView {

	private Activity	mActivity;

	public View			mView;
	private	String		picUrl;

	private ImageView imageView;
	
	DisplayMetrics metrics;

	public JuZuImagePagerView(Activity activity, String picurl) {
		mActivity = activity;
		picUrl = picurl;
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		initView();
	}

	private void initView() {
		mView = View.inflate(mActivity, R.layout.pager_bigimage, null);
		imageView = (ImageView) mView.findViewById(R.id.img);
		
		//初始化按图片大小显示
		int maxWidth = metrics.widthPixels;
		// Width is fixed to the screen width and height wraps the image, with a maximum height of
		// five widths, so a 1080-pixel-wide screen caps it at 5400 pixels.
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = maxWidth;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		imageView.setLayoutParams(params);
		imageView.setMaxWidth(maxWidth);
		imageView.setMaxHeight(maxWidth*5);
		Log.i("YYY", picUrl);
		ImageLoaderHelper.getImageLoader(mActivity).displayImage(picUrl,imageView,
						ImageLoaderHelper.getOptions(R.drawable.icon_shop_default));
	}

}
