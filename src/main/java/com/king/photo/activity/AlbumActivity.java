/*
 * Shows every device image in one grid and collects taps into selectList. OK appends that list to
 * the shared Bimp.tempSelectBitmap and closes, while back closes without touching it. The adapter
 * reads this same selectList instance to draw checked states, so both must refer to one list.
 */
package com.king.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.king.photo.R;
import com.king.photo.adapter.AlbumGridViewAdapter;
import com.king.photo.util.AlbumHelper;
import com.king.photo.util.Bimp;
import com.king.photo.util.ImageBucket;
import com.king.photo.util.ImageItem;

import java.util.ArrayList;

/**
 * 选择图片，连同Bimp.tempSelectBitmap中已有的最多9张
 */
public class AlbumActivity extends Activity {
	private static final int MAX = 9;
	/**
	 * All images from every bucket, flattened in bucket order; grid positions index straight into
	 * it.
	 */
	private ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
	private ArrayList<ImageItem> selectList = new ArrayList<ImageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		AlbumHelper helper = AlbumHelper.getHelper();
		// init must run before the bucket list is read, since it supplies the ContentResolver and
		// drops any cached list.
		helper.init(getApplicationContext());
		for (ImageBucket bucket : helper.getImagesBucketList(false)) {
			dataList.addAll(bucket.imageList);
		}
		GridView gridView = (GridView) findViewById(R.id.myGrid);
		gridView.setEmptyView(findViewById(R.id.myText));
		AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(this, dataList, selectList);
		gridView.setAdapter(adapter);
		adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
				ImageItem item = dataList.get(position);
				if (!isChecked) {
					selectList.remove(item);
				} else if (selectList.size() + Bimp.tempSelectBitmap.size() >= MAX) {
					toggleButton.setChecked(false);
					Toast.makeText(AlbumActivity.this, R.string.only_choose_num, Toast.LENGTH_SHORT).show();
					return;
				} else {
					selectList.add(item);
				}
				// Only reached when the change was accepted, so the chosen marker follows the
				// toggle.
				chooseBt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bimp.tempSelectBitmap.addAll(selectList);
				finish();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
