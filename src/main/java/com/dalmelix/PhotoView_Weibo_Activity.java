/*
 * Full-screen image viewer. onCreate gets the image loader, binds the views, then reads a list of
 * server-relative image paths and a start index from the intent extras. The pager adapter makes
 * one zoomable PhotoView per page and loads it from a fixed server prefix plus the list entry. The
 * page listener keeps pic_index on the visible page and refreshes the "n / total" label. The
 * download button uses that same pic_index to fetch the image, save it as a timestamped JPEG and
 * toast where it went.
 */
package com.dalmelix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelix.ui.MyViewPager;
import com.dalmelix.util.FileUtils;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图
 */
public class PhotoView_Weibo_Activity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "PhotoView_Weibo_Activity";
	private Context mContext = this;
	private TextView tvTopTitle;
	private ImageView imgTopLeft;
	private TextView tvPicIndex;
	private Button btnPicDownload;
	private MyViewPager pager;// 查看大图ViewPager
	private ImageLoader mImageLoader;
	private List<String> picList;
	private int sWidth;
	private int sHeight;
	private int pic_count;// 图片总数
	private int pic_index;// 图片下标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dalmelix_photoview_weibo_layout);

		// Must run before initData, because setting the adapter leads to instantiateItem, which
		// uses mImageLoader.
		initImageLoader();
		// initView must come before initData, since initData writes to tvPicIndex and pager.
		initView();
		initData();
	}

	private void initImageLoader() {
		mImageLoader = ImageLoaderHelper.getImageLoader(this, mImageLoader);
	}

	private void initView() {
		tvTopTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("查看大图");
		imgTopLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		imgTopLeft.setVisibility(View.VISIBLE);
		imgTopLeft.setOnClickListener(this);

		pager = (MyViewPager) findViewById(R.id.page_photo_weibo);
		tvPicIndex = (TextView) findViewById(R.id.tv_photo_weibo_index);
		btnPicDownload = (Button) findViewById(R.id.btn_photo_weibo_download);

		pager.setOnPageChangeListener(pageListener);// ViewPager 页面改变监听器

		btnPicDownload.setOnClickListener(this);

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// The extras must carry "pic_list" as a List of String, or this line or picList.size()
		// throws. getInt gives 0 when "pic_index" is absent, so the viewer then opens on the first
		// image.
		picList = (List<String>) getIntent().getExtras().get("pic_list");
		pic_index = getIntent().getExtras().getInt("pic_index");
		pic_count = picList.size();

		tvPicIndex.setTextColor(Color.rgb(255, 153, 102));
		// The label is one-based: pic_index 2 with 5 images shows "3 / 5".
		tvPicIndex.setText((pic_index + 1) + " / " + pic_count);

		pager.setAdapter(new ViewPagerWeiBoAdapter());
		// Called after setAdapter so the pages exist and the requested index can be shown.
		pager.setCurrentItem(pic_index);// 设置要显示的图片
	}

	/**
	 * One-based page number for the label, written only in onPageSelected.
	 */
	private int photoIndex;
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// arg0 is the zero-based selected page. Storing it in pic_index makes the download
			// button act on the image now visible.
			photoIndex = arg0 + 1;
			pic_index = arg0;
			tvPicIndex.setTextColor(Color.rgb(255, 153, 102));
			tvPicIndex.setText(photoIndex + " / " + pic_count);
		}
	};

	/**
	 * 查看大图ViewPagerAdapter
	 */
	class ViewPagerWeiBoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Returns 0 while picList is still null, so the pager shows no pages rather than
			// throwing.
			return picList == null ? 0 : picList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == obj;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A fresh PhotoView is made for each page the pager asks for, and destroyItem removes
			// it from the container when the pager drops it.
			PhotoView pv = new PhotoView(PhotoView_Weibo_Activity.this);

			sWidth = IMMethods.getScreenWidth(PhotoView_Weibo_Activity.this);
			sHeight = IMMethods.getScreenHeight(PhotoView_Weibo_Activity.this);

			pager.setBackgroundResource(R.color.transparent);
			// The prefix ends in "/", so an entry such as "a/b.jpg" becomes prefix + "a/b.jpg".
			// Entries should therefore be relative paths.
			mImageLoader.displayImage("http://203.0.113.10:8082/"
					+ picList.get(position).toString(), pv,
					ImageLoaderHelper.options());
			Log.i("YYY", "http://203.0.113.10:8082/"
					+ picList.get(position).toString());
			((ViewGroup) container).addView(pv, -1, -1);
			return pv;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {
		// The image is loaded again through the loader, from its cache or the network, rather than
		// taken from the PhotoView.
		if (v.getId() == R.id.btn_photo_weibo_download) {// 图片下载
			// loadImage fetches the image or reads it from cache off the UI thread, and the
			// bitmap is saved once loading completes.
			mImageLoader.loadImage("http://203.0.113.10:8082/"
					+ picList.get(pic_index), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// pic_index is read when loading completes, not when the button was pressed, so the
			// number in the messages below follows the page visible at that moment.
			Log.e(TAG, "待下载的bitmap = " + bitmap);
			// Naming by current milliseconds gives distinct names for downloads made at least a
			// millisecond apart.
			String fileName = System.currentTimeMillis() + ".jpg";
			try {
				// A false return from saveFile reports failure. An IOException is only printed,
				// with no message to the user.
				if (FileUtils.saveFile(bitmap, fileName)) {
					// Only the wording of the toast depends on showSDcard; the file has already
					// been written by saveFile.
					if (FileUtils.showSDcard()) {// sdcard存在
						Toast
								.makeText(
										mContext,
										"第" + (pic_index + 1)
												+ "张图片下载成功，文件存放位置SD卡目录下ceyuim/ImageDownload/"
												+ fileName,
										5000).show();
						Log.e(TAG, "第"
								+ (pic_index + 1)
								+ "张图片下载成功，文件存放位置SD卡目录下ceyuim/ImageDownload/"
								+ fileName);
					} else {// sdcard不存在
						Toast
								.makeText(
										mContext,
										"第" + (pic_index + 1)
												+ "张图片下载成功，文件存放位置手机目录下/DCIM/Camera/"
												+ fileName, 5000).show();
						Log.e(TAG, "第"

								+ (pic_index + 1)
								+ "张图片下载成功，文件存放位置手机目录下/DCIM/Camera/"
								+ fileName);
					}
				} else {
					IMMethods.showMessage(mContext, "第" + (pic_index + 1)
							+ "张图片下载失败");
					Log.e(TAG, "下载失败");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					IMMethods.showMessage(mContext, "第" + (pic_index + 1)
							+ "张图片下载失败");
					Log.e(TAG, "下载失败");
				}
			});
		} else if (v.getId() == R.id.dalmelix_top_left) {
			// The back arrow in the header closes the viewer.
			finish();
		}
	}

}
