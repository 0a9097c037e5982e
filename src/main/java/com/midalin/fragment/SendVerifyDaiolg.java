/*
 * Shows a frameless dialog where the user types a remark and sends a friend request to the user id
 * given to newInstance. newInstance stores that id in the arguments, onCreate reads it back,
 * onCreateView inflates the layout and wires both buttons to onClick, and onStart sizes the window
 * relative to the screen. OK reads the remark and queues a network request on a background task.
 * When the reply arrives, the dialog is dismissed and a toast shows the result; Cancel just
 * dismisses.
 */
package com.midalin.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.R;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.io.File;

public class SendVerifyDaiolg extends DialogFragment implements View.OnClickListener {

	private static final String TAG = "PasswordModifyFragment";
	private EditText mEdtRemark;
	private Button mBtnOK;
	private Button mBtnCancel;
	private String toId;
	
	private Callbacks mCallbacks;

	public static final int MSG_RCORD_ERROR = 0;

	@Override
	public void onAttach(Activity activity) {
		// The host becomes the callback only if it implements Callbacks; otherwise an error is
		// logged and mCallbacks keeps whatever registerCallback set.
		if (activity instanceof Callbacks) {
			mCallbacks = (Callbacks) activity;
		} else {
			Log.e(TAG, "Activity 没有绑定回调接口");
		}
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		// Cleared on every detach, so a callback given through registerCallback is dropped too and
		// must be set again after the fragment reattaches.
		mCallbacks = null;
		super.onDetach();
	}

	public void registerCallback(Callbacks callback) {
		mCallbacks = callback;
	}

	// Required interface for hosting activities
	public interface Callbacks {
		void onRecordFinished(File voice);
	}

	/**
	 * The only place this class fills its arguments; onCreate reads the id from them without a
	 * null check, so a fragment built with the plain constructor fails there.
	 */
	public static SendVerifyDaiolg newInstance(String toId) {
		SendVerifyDaiolg fragment = new SendVerifyDaiolg();
		Bundle b = new Bundle();
		b.putString("toid", toId);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.DialogRemark);
		toId = getArguments().getString("toid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_add_newfriend, container, false);
		setupViews(v);
		return v;
	}

	@Override
	public void onStart() {
		// 更改对话框的Size
		super.onStart();
		// getDialog() is null when the fragment is shown embedded instead of as a dialog, and then
		// there is no window to size.
		if (getDialog() != null) {
			resetWindowSize();
		}
	}

	/**
	 * 按屏幕比例设置对话框大小
	 */
	private void resetWindowSize() {
		WindowManager winManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		int winWidth = winManager.getDefaultDisplay().getWidth();
		int winHeight = winManager.getDefaultDisplay().getHeight();
		getActivity().getResources()
				.getDisplayMetrics();
		// Truncating casts of screen fractions: a 1080 by 1920 display gives a dialog of 864 by
		// 768 pixels.
		int dailogWidth = (int) (winWidth*0.8);
		int dailogHeight = (int) (winHeight*0.4);
		getDialog().getWindow().setLayout(dailogWidth, dailogHeight);
		getDialog().setCancelable(true);
	}

	/**
	 * Filled on the UI thread when OK is pressed, so the background task sends this snapshot and
	 * never reads the EditText.
	 */
	private String mRemark="";
	private void setupViews(View v) {
		mEdtRemark = (EditText) v.findViewById(R.id.edt_add_friend_remark);

		mBtnOK = (Button) v.findViewById(R.id.btn_password_modif_ok);
		mBtnOK.setOnClickListener(this);
		mBtnCancel = (Button) v.findViewById(R.id.btn_password_modif_cancel);
		mBtnCancel.setOnClickListener(this);
	}
	/**
	 * The context must be an Activity, because the reply is posted back through a cast to
	 * Activity; onClick passes getActivity(). The dialog stays open until the reply arrives, and
	 * each OK press queues another request.
	 */
	public void sendRemarkToFriend(final Context context){
		mRemark=mEdtRemark.getText().toString().trim();
		TaskManagerFactory.createDataTaskManager().addTask(new ITask(){

			@Override
			public void onTaskNumChanged(int arg0) {}

			@Override
			public void execute() {
				String jsonData = IMNetUtil.friend_add(context, IMToolsUtil.app_id,	IMSharedUtil.getUserId(context), toId, mRemark,null);
				final BaseBean bean = IMParserJson.base(jsonData);
				// Runs off the UI thread; dismiss and the toasts are posted back through the
				// activity that sent the request, which stays set after a cancel detaches the dialog.
				// The reply may come after the host saved its state, so the dismiss allows state loss.
				((Activity) context).runOnUiThread(new Runnable(){

					@Override
					public void run() {
						dismissAllowingStateLoss();
						// Error code 0 is reported as success and 2 as already requested; any
						// other code, or a reply that did not parse into a bean, is reported as
						// failure.
						if(bean!=null&&bean.getErrcode()==0){
							Toast.makeText(context, "申请好友成功", Toast.LENGTH_SHORT).show();
						}else if(bean!=null&&bean.getErrcode()==2){
							Toast.makeText(context, "已申请此好友", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(context, "申请好友失败", Toast.LENGTH_SHORT).show();
						}
					}
					
				});
			}
			
		});
	}
	private void submitToServer(){
	}
	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id.
		int id = v.getId();
		if (id == R.id.btn_password_modif_ok) {
			sendRemarkToFriend(getActivity());
		} else if (id == R.id.btn_password_modif_cancel) {
			this.dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		showInfo("onCancel()!");
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		showInfo("onDismiss()!");
		super.onDismiss(dialog);
	}

	private void showInfo(String info) {
		Log.d(TAG, info);
	}
}
