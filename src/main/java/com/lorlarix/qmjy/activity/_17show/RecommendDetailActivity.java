/*
 * Plays one fixed stream URI in a VideoView with an attached MediaController, under a header set
 * through ActivityUtil. VideoView holds the start() request until the stream is prepared.
 */
package com.lorlarix.qmjy.activity._17show;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.util.ActivityUtil;

public class RecommendDetailActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_global_right)
	private TextView tv_global_right;
	@ViewInject(R.id.vv_play)
	private VideoView vv_play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_detail);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title,
				"17\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", tv_global_right, "");
		vv_play.setMediaController(new MediaController(this));//添加控制栏
		vv_play.setVideoURI(Uri.parse("rtsp://www.baidu.com/link?url=kM5mmxvv4a3yIrdNk5VFTyYFoqbUT5xqgAdXgqM_7C7tLumr9UlckOcKhBNPLEjNPjHajqN9ZYouX9CaEgaN2dXQv7FMERQ2jJnXMLkAvfJKz38pPFOnJTSC9n8jQ5BzlEEeuxI45a4xhfqFYfjTNpNgayIH3unCJhekDfK0fLS&wd=&eqid=fbec6f4a0008c42e00000002562c2ad2"));
		vv_play.start();
		vv_play.requestFocus();
	}

}
