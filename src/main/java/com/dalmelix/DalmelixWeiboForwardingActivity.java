/*
 * Lets the user forward a post with their own text and choose who may see it, then reports back to
 * the calling screen. onCreate binds the views and fills them from the "user_name",
 * "weibo_context" and "pic_list" extras. The three setting buttons drive isHuiyuan, isFriends and
 * isSelf, and turning one on turns the other two off. The top-right button starts getForWordInfo
 * on an image task thread. It sends the forward and, when isSelf is set, a second request for the
 * new post, then shows the outcome on the UI thread; success finishes through getReturnBack.
 */
package com.dalmelix;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.WeiBoPicGridviewAdapter;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.WeiboInfoBean;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.List;

public class DalmelixWeiboForwardingActivity extends BaseActivity implements View.OnClickListener{
	private  Context mContext;
	private String userName;
	private String weiboContext;
	private List<String> picList;	
	private int sWidth;
	private static final String TAG = "DalmelixWeiboDetailsActivity";
	private EditText edtForWordContext;
	private TextView tvForWordUserName;
	private TextView tvFroWordWeiboContext;
	private GridView gvForWordUserPic;
	private View viewTop;
	private TextView tvTopTitle;
	private ImageView btnTopLeft;
	private Button btnTopRight;
	private Button btnHuiyuan,btnFriends,btnSelf;
	/**
	 * Request values sent to the server, recomputed from the toggle flags on each send: 1 means
	 * visible, 0 means hidden.
	 */
	private int is_public=1,is_friend=1;
	/**
	 * Together with isHuiyuan these start as members on, friends off and self off.
	 */
	private boolean isFriends,isSelf;
	/**
	 * Set when a send starts so further taps on the confirm button do nothing; the error-code and
	 * no-data branches clear it so the user can retry.
	 */
	private boolean isSending;
	private boolean isHuiyuan=true;
	/**
	 * Text typed by the user, read when the confirm button is pressed and sent as the forward
	 * comment.
	 */
	private String context;
	/**
	 * Name of the calling screen from the "activity" extra; getReturnBack picks the result code
	 * from it.
	 */
	private String activitys;
	/**
	 * Values placed in the "isForward" result extra: 0 after a successful forward, -1 when the
	 * user leaves without forwarding.
	 */
	private final static int ISFORWARD_YES=0;
	private final static int ISFORWARD_NO=-1;
	private Intent intent;
	private int isForward=-1;
	
	public DalmelixWeiboForwardingActivity() {
		this.mContext=this;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_weibo_forwarding_layout);
		initView();
		initData();
	}
	
	private void initView()
	{
		
		sWidth= IMMethods.getScreenWidth(DalmelixWeiboForwardingActivity.this);
		
		viewTop=(View)findViewById(R.id.view_weibo_forword_top);
		tvTopTitle=(TextView)viewTop.findViewById(R.id.dalmelix_top_title);
		tvTopTitle.setText("转发");
		btnTopLeft=(ImageView)viewTop.findViewById(R.id.dalmelix_top_left);
		btnTopLeft.setVisibility(View.VISIBLE);
		btnTopRight=(Button)viewTop.findViewById(R.id.dalmelix_top_right);
		btnTopRight.setText("确定");
		btnTopRight.setVisibility(View.VISIBLE);
		
		edtForWordContext=(EditText)findViewById(R.id.edt_weibo_forword_context);
		tvForWordUserName=(TextView)findViewById(R.id.tv_weibo_forword_username);
		tvFroWordWeiboContext=(TextView)findViewById(R.id.tv_weibo_forword_usercontext);
		gvForWordUserPic=(GridView)findViewById(R.id.gv_weibo_forword_pic);
		btnHuiyuan=(Button)findViewById(R.id.btn_weibo_forword_setting_1);
		btnFriends=(Button)findViewById(R.id.btn_weibo_forword_setting_2);
		btnSelf=(Button)findViewById(R.id.btn_weibo_forword_setting_3);
		
		btnSelf.setOnClickListener(this);
		btnTopLeft.setOnClickListener(this);
		btnTopRight.setOnClickListener(this);
		btnHuiyuan.setOnClickListener(this);
		btnFriends.setOnClickListener(this);
	}
	
	private void initData()
	{
		// getExtras must be non-null here, so the screen has to be started with these extras set.
		activitys=getIntent().getExtras().getString("activity");
		userName=getIntent().getExtras().getString("user_name");
		weiboContext=getIntent().getExtras().getString("weibo_context");
		picList=(List<String>)getIntent().getExtras().get("pic_list");
		
		tvForWordUserName.setText(userName+":");
		tvFroWordWeiboContext.setText(weiboContext);
		// The grid adapter gets the picture list and the screen width measured in initView.
		WeiBoPicGridviewAdapter adapter=new WeiBoPicGridviewAdapter(mContext,picList,sWidth);
		gvForWordUserPic.setAdapter(adapter);
		
	}
	
	
	
	private void getForWordInfo()
	{
		// Runs off the UI thread, so every message and state change below is posted through
		// runOnUiThread.
		TaskManagerFactory.createImageTaskManager().addTask(new ITask(){
			@Override
			public void onTaskNumChanged(int arg0) {
				
			}

			@Override
			public void execute() {
					String u_id = IMSharedUtil.getUserId(mContext);
					final String forward_weibo_id=getIntent().getExtras().getString("weibo_id");
					Log.e(TAG, "要转发的微博id ："+forward_weibo_id);
					// Example: members on and the others off gives is_public 1 and is_friend 0;
					// self on gives is_public 0 and is_friend 1, since isSelf forces the friend
					// flag on.
					if(isHuiyuan){
						is_public=1;
					}else{
						is_public=0;
					}
					if(isFriends){
						is_friend=1;
					}else{
						is_friend=0;
					}
					if(isSelf){
						is_friend=1;
					}
					Log.e(TAG, "会员可见（0否，1是）："+is_public);
					Log.e(TAG, "好友可见（0否，1是）："+is_friend);
					// Comments and further forwarding are always allowed on the forwarded post.
					final int is_discuss=1;
					final int is_forward=1;
					String json = IMNetUtil.info_forward(mContext, IMToolsUtil.app_id, u_id, forward_weibo_id, context, is_public, is_friend, is_discuss, is_forward, null);
					Log.e(TAG, "转发微博json"+json);
					final WeiboInfoBean bean = (WeiboInfoBean)IMParserJson.weiboInfo(json);
					if(bean != null)
					{
						if(bean.getErrcode() == 0)
						{
							if(isSelf){
								// Uses the weibo id returned for the new forward and passes the
								// current user's id in both user positions.
								json = IMNetUtil.specify(mContext, IMToolsUtil.app_id,IMSharedUtil.getUserId(mContext), bean.getWeibo_id(), IMSharedUtil.getUserId(mContext), null);
								Log.e(TAG, "可见人发布:"+json);
								final BaseBean bean_showFriend = (BaseBean) IMParserJson.getBean(BaseBean.class, json);
			
								runOnUiThread(new Runnable(){
									@Override
									public void run() {
										if(bean_showFriend != null && bean_showFriend.getErrcode() == 0)
										{
											IMMethods.showMessage(mContext, "转发成功");
											getReturnBack(ISFORWARD_YES);
										}else
										{
											IMMethods.showMessage(mContext, "发布失败");
										}	
									}
								});

							}else{
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										IMMethods.showMessage(mContext, "转发成功");
										getReturnBack(ISFORWARD_YES);
									}
								});
							}
							
						
						}else
						{
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// The "" concatenation turns a null error text into the word
									// "null" rather than throwing.
									IMMethods.showMessage(mContext, bean.getErr_info()+"");
									isSending=false;
								}
							});
						}
					}else
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								IMMethods.showMessage(mContext, "没有获取到数据");
								isSending=false;
							}
						});
						
					}
			}});
		
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Turning members on turns friends and self off; turning it off leaves all three off,
		// which sends is_public 0 and is_friend 0.
		if(id == R.id.btn_weibo_forword_setting_1)
		{
				Drawable drawable=null;
				if(isHuiyuan){
					isHuiyuan=false;
					drawable=getResources().getDrawable(R.drawable.close);
					// setCompoundDrawables needs explicit bounds, so each drawable gets its
					// intrinsic size before it is placed on the right of the button.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					btnHuiyuan.setCompoundDrawables(null, null, drawable, null);
				}else{
					isHuiyuan=true;
					drawable=getResources().getDrawable(R.drawable.open);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					btnHuiyuan.setCompoundDrawables(null, null, drawable, null);
					
					isFriends=false;
					drawable=getResources().getDrawable(R.drawable.close);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					btnFriends.setCompoundDrawables(null, null, drawable, null);
					
					isSelf=false;
					drawable=getResources().getDrawable(R.drawable.close);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					btnSelf.setCompoundDrawables(null, null, drawable, null);
				}
		}
		else if(id == R.id.btn_weibo_forword_setting_2)
		{
				if(isFriends){
					isFriends=false;
					Drawable drawable2=getResources().getDrawable(R.drawable.close);
					drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
					btnFriends.setCompoundDrawables(null, null, drawable2, null);
				}else{
					// Friends on clears members and self, keeping at most one setting switched on.
					isFriends=true;
					Drawable drawable2=getResources().getDrawable(R.drawable.open);
					drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
					btnFriends.setCompoundDrawables(null, null, drawable2, null);
					
					isHuiyuan=false;
					drawable2=getResources().getDrawable(R.drawable.close);
					drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
					btnHuiyuan.setCompoundDrawables(null, null, drawable2, null);
					
					isSelf=false;
					drawable2=getResources().getDrawable(R.drawable.close);
					drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
					btnSelf.setCompoundDrawables(null, null, drawable2, null);
				}
		}
		else if(id == R.id.btn_weibo_forword_setting_3)
		{
			if(isSelf){
				isSelf=false;
				Drawable drawable3=getResources().getDrawable(R.drawable.close);
				drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
				btnSelf.setCompoundDrawables(null, null, drawable3, null);
			}else{
				// Self on clears members and friends in the same way.
				isSelf=true;
				Drawable drawable3=getResources().getDrawable(R.drawable.open);
				drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
				btnSelf.setCompoundDrawables(null, null, drawable3, null);
				
				isHuiyuan=false;
				drawable3=getResources().getDrawable(R.drawable.close);
				drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
				btnHuiyuan.setCompoundDrawables(null, null, drawable3, null);
				
				isFriends=false;
				drawable3=getResources().getDrawable(R.drawable.close);
				drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
				btnFriends.setCompoundDrawables(null, null, drawable3, null);
			}
		}
		else if(id == R.id.dalmelix_top_left)
		{
			getReturnBack(ISFORWARD_NO);
		}
		else if(id == R.id.dalmelix_top_right)
		{
			if(isSending){
				return;
			}
			context=edtForWordContext.getText().toString();
			// Empty text is refused with a prompt and nothing is sent.
			if(!context.equals("")&&context!=null){
				// The keyboard is hidden and the pending flag set before the background task
				// starts.
				IMToolsUtil.hideSoftKeyboard(mContext, edtForWordContext);
				isSending=true;
				getForWordInfo();
			}else{
				IMMethods.showMessage(mContext, "请填写转发内容");
			}
		}
		
		
	}
	
	/**
	 * Sets result code 102 for the "DalmelixWeiboDetails_ForWardActivity" caller and 101 for
	 * "DalmelixWeiboDetailsActivity"; any other name finishes without setting a result.
	 */
	private void getReturnBack(int isforward)
	{
		isForward=isforward;
		intent=new Intent();
		intent.putExtra("isForward", isForward);		
		
		if(activitys.equals("DalmelixWeiboDetails_ForWardActivity")){
			setResult(102, intent);
		}else if(activitys.equals("DalmelixWeiboDetailsActivity")){
			setResult(101, intent);
		}
		
		finish();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the top-left button: it reports -1 and finishes, and is consumed
		// so the default handling does not run.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			getReturnBack(ISFORWARD_NO);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
