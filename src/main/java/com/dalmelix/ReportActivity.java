/*
 * Lets the user report another user, chosen by the "rep_user" intent extra, by picking a fixed
 * reason or typing their own, then sends it with the current user id and session. The report field
 * holds the chosen reason, and an empty string marks the "other" option, whose text is read from
 * etOther on submit. On success it shows a message and finishes; on failure it stays open so the
 * user can retry.
 */
package com.dalmelix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.ReportBean;
import com.dalmelix.util.CommonUtils;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

/**
 * 举报页面
 */
public class ReportActivity extends Activity implements View.OnClickListener {
	private EditText etOther;
	private Context mContext;
	/**
	 * report is empty exactly when the "other" option is selected and nothing has yet been read
	 * from the text box.
	 */
	private String report, rep_user;
	// title
	private TextView viewTop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_weibo_report);
		viewTop = (TextView) findViewById(R.id.dalmelix_top_title);
		mContext = this;
		// rep_user is null if the caller did not put the extra.
		rep_user = getIntent().getStringExtra("rep_user");
		ImageView btnTopLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		btnTopLeft.setVisibility(View.VISIBLE);
		Button btnTopRight = (Button) findViewById(R.id.dalmelix_top_right);
		btnTopRight.setText("提交");
		viewTop.setText("举报");
		btnTopRight.setVisibility(View.VISIBLE);
		btnTopLeft.setOnClickListener(this);
		btnTopRight.setOnClickListener(this);

		etOther = (EditText) findViewById(R.id.et_report_other);
		// Starts with the first fixed reason, so submitting works before the group is touched.
		report = "垃圾信息骚扰";
		RadioGroup rg = (RadioGroup) findViewById(R.id.rg_report);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_report_trouble) {
					report = "垃圾信息骚扰";
					// Clearing and hiding the text box keeps typed text from leaking into a fixed
					// reason.
					etOther.setText("");
					etOther.setVisibility(View.GONE);
					group.setBackgroundColor(Color.WHITE);
				} else if (checkedId == R.id.rb_report_bad) {
					report = "传播色情、暴力、反动等不良信息";
					etOther.setText("");
					etOther.setVisibility(View.GONE);
					group.setBackgroundColor(Color.WHITE);
				} else {
					etOther.setVisibility(View.VISIBLE);
					// An empty report makes onClick read the typed text instead.
					report = "";
					group.setBackgroundColor(getResources().getColor(R.color.weibo_send_back));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dalmelix_top_left) {
			finish();
		} else if (id == R.id.dalmelix_top_right) {
			// A fixed reason is sent as is; otherwise the trimmed typed text is stored into
			// report, so later taps send that stored text until the radio choice changes.
			if (report != null && report.length() > 0) {
				report();
			} else {
				report = etOther.getText().toString().trim();
				if (report != null && report.length() > 0) {
					report();
				} else {
					IMMethods.showMessage(mContext, "举报内容不能为空，请填写举报内容");
				}
			}
		}
	}

	private void report() {
		// The dialog is started on the UI thread and stopped from the worker right after the
		// request returns, before parsing.
		CommonUtils.startDialog(mContext, "请稍候...", null);
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

			@Override
			public void onTaskNumChanged(int arg0) {
			}

			@Override
			public void execute() {
				String json = IMNetUtil.report(mContext, IMToolsUtil.app_id, IMSharedUtil.getUserId(mContext), rep_user, report,
						IMSharedUtil.getUserSessionId(mContext));
				CommonUtils.stopDialog();
				final ReportBean reportBean = IMParserJson.report(json);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null bean and a non-zero errcode both count as failure.
						if (reportBean != null && reportBean.getErrcode() == 0) {
							IMMethods.showMessage(mContext, "举报成功，我们将尽快处理");
							finish();
						} else {
							IMMethods.showMessage(mContext, "举报失败，请稍后再试");
						}
					}
				});
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
