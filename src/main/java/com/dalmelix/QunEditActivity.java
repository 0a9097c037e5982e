/*
 * Screen for renaming a chat group. onCreate takes the current name and group id from the intent
 * and puts the name in the edit box. The confirm button calls qunEdit, which queues a background
 * task: it sends the new name to the server, parses the reply, then on the UI thread updates two
 * local tables and closes, or reports failure. namegai holds the last confirmed name.
 */
package com.dalmelix;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

/**
 * 修改群组名称
 */
public class QunEditActivity extends BaseActivity implements View.OnClickListener {

	private ImageView topLeft;
	private TextView topTitle;
	private Button topRight;
	private EditText qunEdit;
	private String qunName;
	private String chat_grp_id;
	private String namegai;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_qunedit_layout);
		// mContext must be set before checkNet and before the task, because both use it.
		mContext = this;
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		qunName = getIntent().getStringExtra("qunName");
		namegai = qunName;
		chat_grp_id = getIntent().getStringExtra("chat_grp_id");
		topTitle = (TextView) findViewById(R.id.dalmelix_top_title);
		topTitle.setText("修改群组名称");
		topLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);

		topRight = (Button) findViewById(R.id.dalmelix_top_right);
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);
		topRight.setText("确定");

		qunEdit = (EditText) findViewById(R.id.qunedit);
		qunEdit.setText(qunName);
	}

	/**
	 * 保存群名称
	 */
	private void qunEdit() {

		final String name = String.valueOf(qunEdit.getText());
		// Only an empty name is rejected. A whitespace-only name such as " " still passes and is
		// sent to the server.
		if (name != null && !"".equals(name)) {
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

				@Override
				public void onTaskNumChanged(int arg0) {
				}

				@Override
				public void execute() {
					// Runs on the task manager's thread, so this blocking network call stays off
					// the UI thread.
					String json = IMNetUtil.grp_set_info(mContext,
							IMToolsUtil.app_id,
							IMSharedUtil.getUserId(mContext), chat_grp_id,
							name, null);
					// base may return null when the reply can't be parsed; the check below treats
					// that the same as a nonzero errcode.
					final BaseBean bean = IMParserJson.base(json);
					// The toasts, table updates and finish are posted back to the UI thread
					// because execute runs off it.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Only errcode 0 counts as success.
							if (bean != null && bean.getErrcode() == 0) {
								namegai = name;
								Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
								// The group table and the talk table both store the name, so both
								// are updated for the list screens to match. The talk update is
								// also scoped to the current user id.
								IMDBAdapter.createDBAdapter(mContext)
										.updateGrpNameById(chat_grp_id,
												name);
								IMDBAdapter.createDBAdapter(mContext)
										.updateTalkGrpNameById(
												chat_grp_id,
												name,
												IMSharedUtil
														.getUserId(mContext));
								finish();
							} else {
								Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
								// On failure, namegai goes back to the name the screen opened
								// with.
								namegai = qunName;
							}
						}
					});
				}
			});

		} else {

			Toast.makeText(mContext, "请输入群组名称", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dalmelix_top_left) {

			finish();

		} else if (v.getId() == R.id.dalmelix_top_right) {

			qunEdit();

		}
	}

}
