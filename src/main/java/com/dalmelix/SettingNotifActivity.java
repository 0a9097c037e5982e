/*
 * New-message settings: the fragment loads the stored play-sound flag through IMSharedUtil, shows
 * it in a checkbox, and writes the flag back when the user changes it. initData must run before
 * the checkbox is set. The listener is attached after setChecked, so showing the stored value
 * doesn't trigger a write.
 */
package com.dalmelix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.SPUtils;

public class SettingNotifActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);

		// Added only on a fresh start; after recreation the fragment manager restores it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new SettingNotifFragment()).commit();
		}
	}

	public static class SettingNotifFragment extends Fragment {
		private static final String TITLE = "新消息通知";
		boolean mSetPalySound;
		CheckBox mCheckBox;

		SPUtils mPrefs;

		public SettingNotifFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dalmelix_setting_notify_layout, container, false);
			mPrefs = SPUtils.get(getActivity(), SettingActivity.PREFS_FILE_NAME);
			setHeader(v);
			initData();

			mCheckBox = (CheckBox) v.findViewById(R.id.cb_setting_sound);
			mCheckBox.setChecked(mSetPalySound);
			mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// XOR is true only when the new state differs from the cached one: cached true
					// and isChecked false give true, so false is stored; equal values skip the
					// write.
					boolean checked = mSetPalySound ^ isChecked;
					if (checked) {
						mSetPalySound = isChecked ? true : false;
						IMSharedUtil.setMSetSound(getActivity(), mSetPalySound);
					}

				}
			});
			return v;
		}

		private void initData() {
			mSetPalySound = IMSharedUtil.getMSetSound(getActivity());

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
	}
}
