/*
 * Shows the details of one video work and lets the user act on it. Intent extras decide between
 * the owner's view and a viewer's view, and that choice sets the header, the endpoint and the bean
 * type used to parse the response. A successful load stores one record in mBean and fills the
 * title, time, cover, avatar, name and video player from it. The owner can confirm a delete, which
 * posts a request, broadcasts the removed id over EventBus and closes the screen. A viewer who is
 * a director, and whose id matches juzu_usrid, gets a comment box that posts the text. Avatar
 * navigation, video setup and delete all read mBean, which stays null until a load succeeds.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalmelix.util.IMMethods;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity.findpeople.PersonDetailActivity;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean._17show.RecommendVideoListBean;
import com.lorlarix.qmjy.bean._17show.ZuoPingJiBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.CircleImageView;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ZuoPingJiXiangQing extends BaseActivity {
	
    @ViewInject(R.id.img_17show_avatar) private CircleImageView img_17show_avatar;
	@ViewInject(R.id.imageView1_video_fengmian) private ImageView img_video;
	@ViewInject(R.id.imageView1_start_video) private ImageView img_start;
	@ViewInject(R.id.tv_global_title) private TextView tv_global_title;
	@ViewInject(R.id.wv_play) private VideoView wv_play;
	@ViewInject(R.id.tv_video_title) private TextView tv_video_title;
	@ViewInject(R.id.tv_release_username) private TextView tv_release_username;
	@ViewInject(R.id.tv_release_time) private TextView tv_release_time;
	@ViewInject(R.id.tv_global_right) private TextView tv_global_right;
	@ViewInject(R.id.layout_daoyan_pinglun) private LinearLayout layout_daoyan_pinglun;
	@ViewInject(R.id.et_daoyan_pinglun) private EditText et_daoyan_pinglin;
	@ViewInject(R.id.tv_global_left) private TextView tv_global_left;
	@ViewInject(R.id.btn_release) private TextView btn_release;
	
	/**
	 * Filled only in the viewer branch, from a response whose data is a list.
	 */
	private RecommendVideoListBean videoBean;
	private int sWidth;
    public Context mContext;
    
    private ZuoPingJiBean jiBean;//我的作品集详情
    private String title = "title";
    private String titleUrl = "";
    private String imageUrl = "";
    private String text = "选角";
    private String comment = "";
    private MediaController mMediaController;
    /**
     * Read from the "video_id" extra and sent as "id" in the load and comment requests; delete
     * uses mBean.getId() instead.
     */
    int video_id;//视频id
	int userid;//选角界面的用户id
	/**
	 * The record on screen: null until onSuccess sets it from jiBean.getData() or from the first
	 * element of videoBean's list.
	 */
	private RecommendBean mBean;
	private String juzu_usrid;
	/**
	 * Chooses the endpoint and bean type in getDataFromNet, and the avatar and name source in its
	 * callback.
	 */
	private boolean isMe;
	/**
	 * 作品视频详情界面
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_17show_detail );
		mContext = this;
		ViewUtils.inject( this );
		ActivityUtil.setHeader( this, tv_global_left, "", tv_global_title, "我的作品详情", tv_global_right, "删除" );
		
		// getExtras() must be non-null here; a missing key gives 0 for getInt, false for
		// getBoolean and null for getString.
		userid = getIntent().getExtras().getInt("usrid");
		video_id = getIntent().getExtras().getInt("video_id");
		juzu_usrid = getIntent().getExtras().getString("juzu_usrid");
		isMe = getIntent().getExtras().getBoolean("is_me");
		//只有是导演才能看到评论视图 
		if( isMe)
		{
			layout_daoyan_pinglun.setVisibility(View.GONE);
			tv_global_right.setVisibility(View.VISIBLE);
		}else{
			tv_global_right.setVisibility(View.GONE);
			tv_global_title.setText("竞演视频详情");
			// equals is called on the stored id, so a null juzu_usrid compares false and the
			// comment box stays hidden.
			if( SharePreferenceUtil.getU_ISDAOYAN( mContext ) && SharePreferenceUtil.getU_id(mContext).equals( juzu_usrid ) )
			{
				layout_daoyan_pinglun.setVisibility(View.VISIBLE);
			}else{
				layout_daoyan_pinglun.setVisibility(View.GONE);
			}
		}
		
		sWidth = IMMethods.getScreenWidth( this );
		// Called last because the callback reads isMe, and the header and visibility must already
		// be set.
		getDataFromNet();
	}
	
    /**
     * 获取作品详情信息
     */
	private void getDataFromNet()
	{
		// The owner request adds the stored user id and token; the viewer request sends only the
		// video id.
		HashMap<String, Object> m;
		if( isMe )
		{
			m = new MyMap( "my", "zpjxq" );
			m.put("usrid", SharePreferenceUtil.getU_id(mContext));
			m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		}else{
			m = new MyMap( "17show", "spxq" );
		}
		m.put("id",String.valueOf( video_id ));
		HttpUtil.getHttpUrl( isMe ? "http://data.example/interface.php" : "http://service.example/api.php", m );
		HttpUtil.post( mContext, MyProgressDialog.MSGType.IS_LOADING, isMe ? "http://data.example/interface.php" : "http://service.example/api.php", m, new RequestCallBack<Object>()
		{
			
			@Override
			public void onFailure( HttpException arg0, String arg1 )
			{
				// Only the dialog is dismissed, so mBean stays null: avatar taps show a message
				// and delete sends nothing.
				MyProgressDialog.dimessDialog();
			}
			
			@Override
			public void onSuccess( ResponseInfo<Object> arg0 )
			{
				MyProgressDialog.dimessDialog();
				String json_str = arg0.result.toString();
				Gson gson = new Gson();
				if( isMe )
				{
					jiBean = gson.fromJson( json_str, ZuoPingJiBean.class );
					// rst "0" means success; any other value leaves mBean unchanged, and the guard
					// below returns.
					if( jiBean.getRst().equals( "0" ) )
					{
						mBean = jiBean.getData();
						if( mBean == null )
						{
							Toast.makeText( mContext, "没有相关视频", Toast.LENGTH_SHORT ).show();
							return;
						}
					}
				}else{
					videoBean = gson.fromJson( json_str, RecommendVideoListBean.class );
					if( videoBean.getRst().equals( "0" ) )
					{
						// Only the first list entry is shown; an empty list yields null and the
						// "no video" toast.
						mBean = videoBean.getData().isEmpty() ? null : videoBean.getData().get( 0 );
						if( mBean == null )
						{
							Toast.makeText( mContext, "没有相关视频", Toast.LENGTH_SHORT ).show();
							return;
						}
					}
				}
				// Catches a non-"0" rst, which skips the inner branches without setting mBean.
				if( mBean == null )
					return;
				String biaoti = mBean.getBiaoti();
				if( TextUtil.isNotNull( biaoti ) )
					tv_video_title.setText( TextUtil.CCDecodeBase64( biaoti ) );
				String fabu_sj = mBean.getFabu_sj();
				if( TextUtil.isNotNull( fabu_sj ) )
					tv_release_time.setText( fabu_sj );
				String fengmian_lj = mBean.getFengmian_lj();
				if( TextUtil.isNotNull( fengmian_lj ) )
				{
					ImageLoaderHelper.getImageLoader( mContext ).displayImage( TextUtil.CCDecodeBase64( fengmian_lj ), img_video );
				}else
				{
					img_video.setImageResource( R.drawable.icon_shop_default );
				}
				// setVideoParams dereferences mBean, so it must run after the null guard above.
				setVideoParams();
				// The owner sees their own avatar and name from preferences; a viewer sees the
				// poster's info, which is skipped when getInfo() is null.
				if( isMe || mBean.getInfo() != null )
				{
					ImageLoaderHelper.getImageLoader( mContext ).displayImage( isMe?SharePreferenceUtil.getU_avatar( mContext ):TextUtil.CCDecodeBase64( mBean.getInfo().getTouxiang_lj() ), img_17show_avatar );
					tv_release_username.setText( isMe?SharePreferenceUtil.getU_name( mContext ):TextUtil.CCDecodeBase64( mBean.getInfo().getXingming() ) );
				}
			}});
	}
	
	
	@OnClick({2131361836, 2131362125, 2131361810, 2131361811, 2131361815, 2131361805})
	public void onClick(View view)
	{
		switch ( view.getId() )
		{
		case R.id.img_17show_avatar://头像点击事件
				// Navigation needs both the record and its info to be loaded.
				if( mBean == null || mBean.getInfo() == null )
				{
					ToastUtils.showMessage( "暂时无法查看用户信息" );
					break;
				}
				Bundle bundle = new Bundle();
				// The poster's user id is passed under the key "position", with request code 0.
				bundle.putString( "position", mBean.getInfo().getUsrid() );
				ActivityUtil.startActivityForresult(ZuoPingJiXiangQing.this, PersonDetailActivity.class, bundle, 0 );
				break;
		case R.id.imageView1_video_fengmian:
			// Hides the cover and play icon so the VideoView underneath becomes visible while
			// playing.
			img_video.setVisibility(View.GONE);
			img_start.setVisibility(View.GONE);
			wv_play.start();
			break;
		case R.id.imageView1_start_video:
			img_video.setVisibility(View.GONE);
			img_start.setVisibility(View.GONE);
			wv_play.start();
			break;
		case R.id.btn_daoyan_pinglun:
			// The emptiness check uses the untrimmed text, so input of only spaces passes and is
			// sent trimmed to an empty string.
			if( TextUtils.isEmpty( et_daoyan_pinglin.getText().toString() ) )
			{
				ToastUtils.showMessage( "评论内容不可为空" );
				break;
			}
			submitPingLun( TextUtil.CCEncodeBase64(  et_daoyan_pinglin.getText().toString().trim() ) );
			break;
		// The right header button is labelled delete and is visible only in owner mode; it opens
		// the confirmation dialog.
		case R.id.tv_global_right:
				shareWindow();
			 break;
		default:
			break;
		}
	}
	
	/**
	 * 提交导演对该视频的评论
	 * @param plContent
	 */
	private void submitPingLun( String plContent  )
	{
		// Sends the logged-in user's id and token, the intent's video_id and the encoded comment.
		MyMap map = new MyMap( "17show", "dypl" );
		map.put( "usrid", SharePreferenceUtil.getU_id( mContext ) );
		map.put( "auid", SharePreferenceUtil.getU_oauth( mContext ) );
		map.put( "id", String.valueOf( video_id ) );
		map.put( "content", plContent );
		HttpUtil.getHttpUrl("http://service.example/api.php", map );
		HttpUtil.post( mContext, MyProgressDialog.MSGType.IS_UPLOAD, "http://service.example/api.php", map, new RequestCallBack<Object>(){

			@Override
			public void onFailure( HttpException arg0, String arg1 )
			{
				MyProgressDialog.dimessDialog();
				ToastUtils.showMessage( "发表评论失败" );
			}

			@Override
			public void onSuccess( ResponseInfo<Object> arg0 )
			{
				MyProgressDialog.dimessDialog();
				String json_str = arg0.result.toString();
				Gson gson = new Gson();
				BaseBean bb = gson.fromJson( json_str, BaseBean.class );
				// On success the input is cleared; a non-"0" rst gives no feedback.
				if( bb.getRst().equals( "0" ) )
				{
					et_daoyan_pinglin.setText( null );
					ToastUtils.showMessage( "发表评论成功" );
				}
			}});
	
	}

    /**
     * 设置视频播放参数
     */
	private void setVideoParams()
	{
		//视频播放地址
		String shipin_lj = mBean.getShipin_lj();
		// With an empty link, the VideoView gets no URI and no controller, so the play taps start
		// nothing that was set here.
		if( !TextUtils.isEmpty( shipin_lj ) )
		{
			Uri uri = Uri.parse( TextUtil.CCDecodeBase64( shipin_lj ) );
			mMediaController = new MediaController( mContext );
			wv_play.setMediaController( mMediaController );
			wv_play.setVideoURI( uri );
			// Focus lets the MediaController receive key events once playback starts.
			wv_play.requestFocus();
		}
	}

	/**
	 * 删除确认窗口
	 */
	private void shareWindow()
	{
		// Asks before deleting: confirm runs DeteleVideo and then dismisses, while cancel only
		// dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
		builder.setMessage( "确认删除该视频吗？" );
		builder.setPositiveButton( "确定", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface paramDialogInterface, int paramInt )
			{
				DeteleVideo();
				paramDialogInterface.dismiss();
			}
		} );
		builder.setNegativeButton( "取消", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface paramDialogInterface, int paramInt )
			{
				paramDialogInterface.dismiss();
			}
		} );
		builder.create().show();
	}

	/**
	 * 删除视频
	 */
	private void DeteleVideo()
	{
		// Without a loaded record there is no id to delete, so no request is sent.
		if( mBean == null )
			return;
		// Final so the callback can read it; the value comes from the loaded record, not the
		// intent extra.
		final int videoid = mBean.getId(); 
		HashMap<String,Object> m = new MyMap( "my", "sczpj" );
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("id",String.valueOf( videoid ));
		HttpUtil.getHttpUrl("http://data.example/interface.php", m);
		HttpUtil.post( mContext, MyProgressDialog.MSGType.IS_LOADING, "http://data.example/interface.php", m, new RequestCallBack<Object>(){

			@Override
			public void onSuccess( ResponseInfo<Object> arg0 )
			{
				String json_str = arg0.result.toString();
				Gson gson = new Gson();
				BaseBean vb = gson.fromJson( json_str, BaseBean.class );
				// The result code is handed to identifyJsonCode before it is checked here.
				ActivityUtil.identifyJsonCode( vb.getRst() );
				MyProgressDialog.dimessDialog();
				if( vb.getRst().equals( "0" ) )
				{
					// Posts a string such as "success/42" for id 42 so subscribers can drop that
					// video, then closes this screen.
					EventBus.getDefault().post( "success/"+videoid );
					ZuoPingJiXiangQing.this.finish();
				}
			}

			@Override
			public void onFailure( HttpException arg0, String arg1 )
			{
				// On failure the dialog closes and the activity stays open with no message.
				MyProgressDialog.dimessDialog();
			}});
		
	}
}
