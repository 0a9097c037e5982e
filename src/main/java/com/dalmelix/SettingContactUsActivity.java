/*
 * Shows a static contact-us page: the activity adds one fragment that inflates the layout, sets
 * the header title and makes the back button finish the activity.
 */
package com.dalmelix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class SettingContactUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);

		// Added only on a fresh start, since a recreated activity gets the fragment back from the
		// fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new SettingNotifFragment()).commit();
		}
	}

	public static class SettingNotifFragment extends Fragment {
		private static final String TITLE = "联系我们";
		public SettingNotifFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dalmelix_setting_contactus_layout, container, false);

			setHeader(v);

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
	}
}
