/*
 * Shows the about page. A title bar carries a back button that closes the screen, and the page has
 * clickable rows and images. Only the question image and the welcome image open other screens. The
 * base class's network poll is started so the header tip appears while the device is offline.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext = AboutUsActivity.this;
	private TextView tvTitle;
	private Button topLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dalmelix_about_us);
		// The tip view must exist in the inflated layout, because the base class timer toggles it
		// every second until the activity is destroyed.
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		init();
	}

	private void init() {

		topLeft = (Button) findViewById(R.id.dalmelix_top_left);
		tvTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		tvTitle.setText("关于我们");

		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);

		findViewById(R.id.layout_qAndA).setOnClickListener(this);
		findViewById(R.id.img_about_us_QA).setOnClickListener(this);
		findViewById(R.id.layout_contact_us).setOnClickListener(this);
		findViewById(R.id.img_about_us_contact_us).setOnClickListener(this);
		findViewById(R.id.layout_welcome).setOnClickListener(this);
		findViewById(R.id.img_about_us_welcome).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The row layouts are registered as click targets but fall through to break, so only taps
		// on the images navigate away.
		switch (v.getId()) {
		case R.id.layout_qAndA:
			break;
		case R.id.img_about_us_QA:
			intent = new Intent(mContext, NormalQuestionActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_contact_us:
		case R.id.img_about_us_contact_us:
			break;
		case R.id.dalmelix_top_left:
			finish();
			break;
		case R.id.layout_welcome:
			break;
		case R.id.img_about_us_welcome:
			intent = new Intent(mContext, CyempGuideActivity.class);
			intent.putExtra("cyempguideactivity.need jump_to_main", false);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
