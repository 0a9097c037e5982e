/*
 * Shows a fixed screen with a header titled for the user's weibo; it injects the annotated views
 * into the layout and then sets the header, and does nothing else.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.util.ActivityUtil;

/*
 * 我的微博
 */
public class MyWeiBoActivity extends BaseActivity {
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;

	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_weibo);
		// Injection has to follow setContentView because the annotated views are looked up in the
		// layout that was just set.
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "我的微博", tv_global_right, "");
	}

}
