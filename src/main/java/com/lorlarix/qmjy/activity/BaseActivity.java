/*
 * Base activity that registers each instance with ActivityUtil while it is alive and fills the
 * shared header TextViews through annotation injection. If it is started with the boolean extra
 * other_login set to true, it first shows a non-cancelable notice over the currently active
 * activity, with a time in its text, and the notice's button only dismisses it. onDestroy removes
 * the instance from ActivityUtil, so the registry only ever holds activities that have been
 * created and not yet destroyed.
 */
package com.lorlarix.qmjy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.ActivityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends Activity {
    public Context mContext ;
	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left ;

    @ViewInject(R.id.tv_global_right)
    public TextView tv_global_right ;

	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mContext = this ;
		if (getIntent().getBooleanExtra("other_login", false)) {

            Activity activeActivity = ActivityUtil.getActiveActivity(mContext) ;
            // Returning here also skips ActivityUtil.addActivity and ViewUtils.inject further
            // down.
            if( null == activeActivity || activeActivity.isDestroyed()){
                return ;
            }
            final Dialog dialog = new Dialog(ActivityUtil.getActiveActivity(mContext),R.style.alertdialog) ;
            // With both cancel paths turned off, the OK button is the only way to close the
            // dialog.
            dialog.setCancelable(false) ;
            dialog.setCanceledOnTouchOutside(false) ;
            View view = View.inflate(mContext,R.layout.layout_dialog_other_login,null) ;

            View parentLayout = view.findViewById(R.id.tv_dialog_otherLogin_ok) ;
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss() ;
                    System.gc() ;
                }
            }) ;

            TextView content = (TextView)view.findViewById(R.id.tv_dialog_otherLogin_content) ;

            SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd hh:mm:ss");

            // The time shown is one second before now, and it is put into the placeholder of the
            // tips string.
            Date date = new Date((new Date()).getTime() - 1000);

            String date1 = format.format(date);
            content.setText(String.format(mContext.getResources().getString(R.string.string_other_login_tips),date1)) ;

            dialog.setContentView(view);

            dialog.show() ;
		}
		ActivityUtil.addActivity(this) ;
		// ViewUtils.inject fills the @ViewInject header fields by their view ids.
		ViewUtils.inject(this) ;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityUtil.removeActivity(this) ;
	}

}
