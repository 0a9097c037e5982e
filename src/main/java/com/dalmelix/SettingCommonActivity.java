/*
 * Hosts the general-settings fragment: its header back button finishes the activity, and its two
 * rows share one click handler. Of those rows, only the clear-history row acts. It asks for
 * confirmation, deletes the stored chat records through IMDBAdapter, and toasts whether that
 * succeeded.
 */
package com.dalmelix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelix.db.IMDBAdapter;

public class SettingCommonActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);

		// After recreation the fragment manager restores the fragment itself, so it is added only
		// on a fresh start; adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new SettingNotifFragment()).commit();
		}
	}

	public static class SettingNotifFragment extends Fragment implements View.OnClickListener {
		private static final String TITLE = "通用设置";
		boolean mSetSearchable, mSetVerify;

		public SettingNotifFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dalmelix_setting_common_layout, container, false);
			setHeader(v);

			v.findViewById(R.id.layout_setting_com_change_chatbg).setOnClickListener(this);
			v.findViewById(R.id.layout_setting_com_clearchatinfo).setOnClickListener(this);
			return v;
		}

		private void setHeader(View v) {
			Button backButton = (Button) v.findViewById(R.id.dalmelix_top_left);
			backButton.setVisibility(View.VISIBLE);
			backButton.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();

				}
			});
			((TextView) v.findViewById(R.id.dalmelix_top_title)).setText(TITLE);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_setting_com_change_chatbg) {
				//TODO 聊天背景设置
			} else if (id == R.id.layout_setting_com_clearchatinfo) {
				// 清空记录
				showConfirmDailog(getActivity(), "确认要清空聊天记录吗？", null, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs on the UI thread inside the confirm callback; the toast text
						// follows the boolean that deleteTalkRecord returns.
						boolean result = IMDBAdapter.createDBAdapter(getActivity()).deleteTalkRecord();
						Toast.makeText(getActivity(), result ? "清空聊天记录成功" : "清空聊天记录失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

		}
	}
}
