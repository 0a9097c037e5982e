/*
 * Lists every image from all buckets that AlbumHelper returns in one grid, and lets the user
 * toggle images into selectList. Each selected image also appears as a small thumbnail in the
 * bottom strip, which refreshGallery rebuilds. The item-click listener keeps selectList plus the
 * shared Bimp.tempSelectBitmap below three entries combined. The OK button appends selectList to
 * Bimp.tempSelectBitmap and finishes, while back finishes without touching it. onCreate must call
 * init before initListener, because the listener is set on the adapter that init creates.
 */
package com.king.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.king.photo.R;
import com.king.photo.adapter.AlbumGridViewAdapter;
import com.king.photo.util.AlbumHelper;
import com.king.photo.util.Bimp;
import com.king.photo.util.ImageBucket;
import com.king.photo.util.ImageItem;
import com.king.photo.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class Ybn_AlbumActivity extends Activity {

	private GridView gridView;
	private TextView tv;
	private AlbumGridViewAdapter gridImageAdapter;
	private Button okButton;
	private ImageView back;
	private LinearLayout mLayout;

	private ArrayList<ImageItem> dataList;//所有图片信息
	private ArrayList<ImageItem> selectList;//存放已选择的图片

	private AlbumHelper helper;
	/**
	 * Placeholder decoded again in each onCreate; being public and static, it stays reachable from
	 * other classes after this activity finishes.
	 */
	public static Bitmap bitmap;
	public static List<ImageBucket> contentList;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);

		// Makes the next refreshGallery skip clearing the bottom strip; every later call removes
		// all its views before rebuilding.
		isadd=true;

		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.plugin_camera_no_pictures);

		inflater = this.getLayoutInflater();

		mLayout = (LinearLayout) findViewById(R.id.layout_photo_bottom_gallery);

		init();
		initListener();

		isShowOkBt();
		
	}

	@SuppressLint("NewApi")
	public void refreshGallery(){
		if(!isadd){
			mLayout.removeAllViews();		
		}else{
			isadd = false;
		}

		for(int i = 0;i<selectList.size();i++){

			ImageView imageView = (ImageView) inflater.inflate(R.layout.image_item, null);		
			// Thumbnail size in pixels, 50 wide and 70 high.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(50,70);     
			imageView.setLayoutParams(param);
			param.setMargins(5, 5, 5, 5);

			String path=null;

			if(selectList!=null && selectList.size()>i){
				path = selectList.get(i).getImagePath();
			}else{
				path = "camera_default";
			}
			// Paths containing "camera_default" show the no-pictures drawable instead of loading a
			// file.
			if (path!=null && path.contains("camera_default")) {
				imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
				mLayout.addView(imageView);
			}else{
				ImageItem item = selectList.get(i);
				ImageLoadUtil.getImageLoader().displayImage("file://" + item.getImagePath(),
						imageView);
				mLayout.addView(imageView);
			}
		}
	}

	private void init() {

		selectList = new ArrayList<ImageItem>();

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItem>();

		// Flattens all buckets into one list, so grid positions index across bucket boundaries.
		for(int i=0;i<contentList.size();i++){
			dataList.addAll(contentList.get(i).imageList);
		}

		if(selectList.size()>0){
			refreshGallery();
		}

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new BackListener());
		gridView = (GridView) findViewById(R.id.myGrid);	
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, selectList);
		gridView.setAdapter(gridImageAdapter);
		tv = (TextView) findViewById(R.id.myText);
		// The text view takes the grid's place whenever dataList is empty.
		gridView.setEmptyView(tv);
		okButton = (Button) findViewById(R.id.ok_button);

	}

	private void initListener() {

		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(final ToggleButton toggleButton, int position,
					boolean isChecked, Button chooseBt) {
				// Example: with 1 entry already in Bimp.tempSelectBitmap and 2 selected here, the
				// sum is 3, so the toggle is reset; the toast shows only if the clicked image was
				// not already selected.
				if (selectList.size()+ Bimp.tempSelectBitmap.size() >= 3 ) {
					toggleButton.setChecked(false);
					chooseBt.setVisibility(View.GONE);
					if (!removeOneData(dataList.get(position))) {
						Toast.makeText(Ybn_AlbumActivity.this,
								getResources().getString(R.string.only_choose_num),
								200).show();
					}
				} else {
					if(!isChecked){
						// Matches by image path and removes only the first match.
						for(int i=0;i<selectList.size();i++){
							if(selectList.get(i).getImagePath().equals(dataList.get(position).getImagePath())){
								selectList.remove(i);
								break;
							}
						}
						refreshGallery();

						chooseBt.setVisibility(View.GONE);
					}else{
						chooseBt.setVisibility(View.VISIBLE);
						selectList.add(dataList.get(position));

						refreshGallery();
					}
					isShowOkBt();
				}
			}
		});
		// 完成按钮的监听
		okButton.setOnClickListener(new AlbumSendListener());

	}

	public void isShowOkBt() {

	}

	// 从已选集合中移除一条数据，移除成功返回 true
	private boolean removeOneData(ImageItem imageItem) {
		if (selectList.contains(imageItem)) {
			selectList.remove(imageItem);
			return true;
		}
		return false;
	}

	private class AlbumSendListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Appends rather than replaces, so on a later visit these entries count toward the
			// limit of three.
			Bimp.tempSelectBitmap.addAll(selectList);


			finish();
		}

	}

	/**
	 * 监听返回按钮
	 */
	private class BackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 刷新图片列表
			gridImageAdapter.notifyDataSetChanged();

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, yet false is returned, so the event is reported as not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onRestart() {
		Log.e("AlbumActivity", "onRestartonRestartonRestartonRestartonRestart"); 
		isShowOkBt();
		super.onRestart();
	}


	/**
	 * Static, so the flag is shared by every instance of this activity.
	 */
	private static boolean isadd = false;

}
