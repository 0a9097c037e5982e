/*
 * Binds a list of ChatModel messages to chat rows. Each getView call reuses or inflates a row,
 * chooses the received or sent layout from userflag, and fills the time header, names, avatars,
 * text or map preview, picture and voice views. Sent rows show progress or a retry icon according
 * to sendflag, and a retry re-sends the message on a background task before updating the database
 * and the row on the UI thread. Voice playback is shared by all rows: one MediaPlayer, one Timer
 * and one Handler are kept in fields, so starting a clip replaces the previous player. While that
 * clip plays, a 300 ms timer cycles the tapped icon through three frames until playback ends.
 */
package com.dalmelix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.FileManager;
import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.ChatActivity;
import com.dalmelix.PersonalInfoActivity;
import com.dalmelix.R;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.db.IMDBAdapter;
import com.dalmelix.model.ChatModel;
import com.dalmelix.ui.FaceTextView;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class ChatAdapter2 extends BaseAdapter {

	/**
	 * Used for inflation, image caches, media, toasts and database access.
	 */
	private Context mContext;
	/**
	 * Cast from the constructor's activity argument, so that argument must be a ChatActivity or
	 * construction throws ClassCastException.
	 */
	private ChatActivity mActivity;
	private ArrayList<ChatModel> mList;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	/**
	 * Parsed stamps of the row being bound and of the row above it; their gap decides whether the
	 * time header is shown.
	 */
	private String currentTime;
	private String lastTime;
	private TextView mTextViewleft; 
	private TextView mTextViewRight;
	/**
	 * Name of the first received sender bound; it stays set once non-null.
	 */
	private String title;
	/**
	 * The single player shared by all rows; it is replaced by newPlayer and read by the animation
	 * timer under the adapter's lock.
	 */
	private MediaPlayer mPlayer;
	/**
	 * Written from the timer thread and read on the UI thread when a voice icon is tapped, hence
	 * volatile.
	 */
	private volatile boolean isPlaying = false;
	/**
	 * Voice icon currently being animated; the handler clears it when the animation is reset.
	 */
	private ImageView imageView;
	private Timer timer;
	private TimerTask timerTask; 
	/**
	 * Chooses right-side (sent) or left-side (received) animation frames.
	 */
	private boolean isMine = false;
	/**
	 * Group chat flag; when false, tapping the left avatar opens the sender's profile.
	 */
	private boolean qunzu;
	/**
	 * Current animation frame, 0 to 2; it restarts at 2 so the first tick shows frame 0.
	 */
	private int index=2;
	
	/**
	 * Rebuilt on every getView call, so timer messages go to the handler from the latest bind.
	 */
	private Handler mHandler;
	/**
	 * Voice length in seconds for the received row being bound; a background task may also write
	 * it.
	 */
	private int duration=0;
	
	public ChatAdapter2(Activity activity, Context context, ArrayList<ChatModel> list,boolean isqun) {
		mContext = context;
		mActivity = (ChatActivity) activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		qunzu = isqun;
		initImageLoader();
	}
	
	/**
	 * Replaces the list reference, not its contents, then asks the list to redraw every row.
	 */
	public void setDataResourse(ArrayList<ChatModel> list){
		this.mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions and change when rows are
		// inserted above.
		return position;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Caches the row's child views in the row's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		View chatFrame;
		ImageView imageLeft, imageRight;
		FaceTextView textView;
		ImageView voiceView;
		ImageView imgView;
		TextView lChat;
		TextView rChat;
		TextView tv_my_name;
		TextView tv_to_name;
		TextView leftText;
		TextView rightText;
		TextView chatDateTime;
		ProgressBar bar;
		ImageView imageSendFail;
		TextView tvLoadMore;
		RelativeLayout layoutMap;
		ImageView mapView;
		TextView tvAddr;
	}

	/**
	 * Cancels the animation task so no more frame messages are posted, then frees the shared
	 * player's native resources.
	 */
	public void release() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (mPlayer != null) {
			mPlayer.release();
		}
	}

	private void initImageLoader() {
		mImageLoader = ImageLoader.getInstance();
		// Configures the shared loader singleton through the helper before any displayImage call.
		ImageLoaderHelper.getImageLoader(mContext, mImageLoader);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the list attaches the row itself.
			convertView = inflater.inflate(R.layout.dalmelix_chat_item2, null);
			holder = new ViewHolder();
			holder.chatFrame = convertView.findViewById(R.id.chat_frame);
			holder.imageLeft = (ImageView) convertView.findViewById(R.id.chat_item_icon_left);
			holder.imageRight = (ImageView) convertView.findViewById(R.id.chat_item_icon_right);
			holder.voiceView = (ImageView) convertView.findViewById(R.id.chat_item_voice);
			holder.imgView = (ImageView) convertView.findViewById(R.id.chat_item_img);
			holder.textView = (FaceTextView) convertView.findViewById(R.id.chat_item_text);
			holder.lChat = (TextView) convertView.findViewById(R.id.chat_item_lchat);
			holder.rChat = (TextView) convertView.findViewById(R.id.chat_item_rchat);
			holder.tv_my_name = (TextView) convertView.findViewById(R.id.tv_chat_item_right_name);
			holder.tv_to_name = (TextView) convertView.findViewById(R.id.tv_chat_item_left_name);
			holder.chatDateTime=(TextView) convertView.findViewById(R.id.chatDateTime);
			holder.bar= (ProgressBar) convertView.findViewById(R.id.chat_item_myState);
			holder.imageSendFail=(ImageView) convertView.findViewById(R.id.img_chat_item_sendFail);
			holder.tvLoadMore=(TextView)convertView.findViewById(R.id.tv_chat_item_first);
			holder.layoutMap = (RelativeLayout)convertView.findViewById(R.id.layout_map);
			holder.mapView = (ImageView) convertView.findViewById(R.id.chat_item_mapView);
			holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_chat_item_addr);
			holder.leftText = (TextView)convertView.findViewById(R.id.chat_textview_left_voice);
			holder.rightText = (TextView) convertView.findViewById(R.id.chat_textview_right_voice);
			// The load-more label starts hidden on every newly inflated row.
			holder.tvLoadMore.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder myHolder = holder;
		
		// Frames 0 to 2 pick the matching right or left drawable from isMine; any other what (the
		// code sends 3) shows the final frame, clears imageView and resets index to 2 so the next
		// animation starts from frame 0.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.e("voice","msg.what: "+msg.what);
				switch (msg.what) {
				case 0:
					imageView.setImageResource(isMine ? R.drawable.dalmelix_chat_voice_right_0
							: R.drawable.dalmelix_chat_voice_left_0);
					break;
				case 1:	
					imageView.setImageResource(isMine ? R.drawable.dalmelix_chat_voice_right_1
							: R.drawable.dalmelix_chat_voice_left_1);
					break;

				case 2:	
					imageView.setImageResource(isMine ? R.drawable.dalmelix_chat_voice_right_2
							: R.drawable.dalmelix_chat_voice_left_2);
					break;

				default:
					imageView.setImageResource(isMine ? R.drawable.dalmelix_chat_voice_right_2
							: R.drawable.dalmelix_chat_voice_left_2);
					imageView = null;
					index=2;
					break;
				}
				
			
			}

		};
		
		final ChatModel bean = mList.get(position);
		// Converts the stored time to a numeric stamp string; the first row compares against "0".
		currentTime = IMToolsUtil.str2stemp(mList.get(position).getTime());
		if (position > 0)
			lastTime = IMToolsUtil.str2stemp(mList.get(position-1).getTime());
		else
			lastTime = "0";
		
		myHolder.tvLoadMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView tv = (TextView)v;
				mActivity.loadMore(tv);
			}
		});
		// Rows other than the first always hide the label; row 0 keeps its current visibility, and
		// a click hands the label to the activity's loadMore.
		if(position!=0){
			holder.tvLoadMore.setVisibility(View.GONE);
		}
		// A header shows when the gap exceeds 180 in str2stemp's units, for example 1200 minus
		// 1000 gives 200 and shows it while 1100 minus 1000 gives 100 and hides it.
		if (Long.parseLong(currentTime) - Long.parseLong(lastTime) > 180) {
			holder.chatDateTime.setVisibility(View.VISIBLE);
			String dateString2=IMToolsUtil.fmttoCN(IMToolsUtil.str2stemp(bean.getTime()),  1);
			holder.chatDateTime.setText(dateString2);
		}else{
			holder.chatDateTime.setVisibility(View.GONE);
		}
		// 判断正确显示区域
		if (bean.getUserflag() == 0) {
			/**
			 * 接收
			 */
			convertView.setVisibility(View.VISIBLE);
			holder.bar.setVisibility(View.GONE);
			holder.imageSendFail.setVisibility(View.GONE);
			holder.lChat.setVisibility(View.GONE);
			holder.rChat.setVisibility(View.VISIBLE);
			holder.imageLeft.setVisibility(View.VISIBLE);
			holder.imageRight.setVisibility(View.INVISIBLE);
			// For a received voice clip, the length label goes on rightText; duration is cleared
			// first so a value from the previous row is not reused.
			if(bean.getVoice_url()!=null&&bean.getVoice_url().length()>0){
				duration = 0;
				// Downloaded clips are stored under the 32-character MD5 of their full URL, so the
				// length is read from that file right away.
				if (bean.isHasVoice()) {
					String voiceUrl = "http://203.0.113.10:8082/"
							+ bean.getVoice_url();
					duration = getDurationTime(
							mContext,
							new File(IMToolsUtil.localDataPath + IMMD5Util.md5To32(voiceUrl)));
				} else {
					// Otherwise an image-task worker fetches the file through FileManager and
					// stores its length in the shared duration field; the check below reads
					// duration as it stands when the row is bound.
					TaskManagerFactory.createImageTaskManager().addTask(
							new ITask() {

								@Override
								public void onTaskNumChanged(int taskNum) {
								}

								@Override
								public void execute() {
									String voiceUrl = "http://203.0.113.10:8082/"
											+ bean.getVoice_url();
									File file = FileManager.instantiate(
											IMToolsUtil.localDataPath).getFile(
											voiceUrl, IMMD5Util.md5To32(voiceUrl));
									if (file != null && file.exists()) {
										duration = getDurationTime(mContext, file);
									}
								}
							});
				}
				if(duration>0){
					holder.rightText.setVisibility(View.VISIBLE);
					// Seconds are shown with a closing quote mark, for example a 2.5 s clip shows
					// 2 followed by ”.
					holder.rightText.setText(duration+"”");
				}else{
					holder.rightText.setVisibility(View.GONE);
				}
			}else{
				holder.rightText.setVisibility(View.GONE);
			}
			holder.chatFrame.setBackgroundResource(R.drawable.chat_bg_common_person);
			holder.voiceView.setImageResource(R.drawable.dalmelix_chat_voice_left_2);
			holder.tv_my_name.setVisibility(View.GONE);
			holder.tv_to_name.setVisibility(View.VISIBLE);
			holder.tv_to_name.setText(bean.getU_name());
			// Only the first received row that is bound sets the title.
			if (title == null) 
				title = bean.getU_name();
			
			mImageLoader.displayImage("http://203.0.113.10:8082/" + bean.getAvatar(),
					holder.imageLeft, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));

		} else if (bean.getUserflag() == 1) {
			/**
			 * 发送
			 */
			convertView.setVisibility(View.VISIBLE);
			// Sendflag 1 means sent, 0 means failed with a retry icon, and 2 means still sending
			// with the progress bar shown.
			int sendFlag=bean.getSendflag();
			if (sendFlag == 1) {
				holder.bar.setVisibility(View.GONE);
				holder.imageSendFail.setVisibility(View.GONE);
			} else if (sendFlag == 0) {
				holder.bar.setVisibility(View.GONE);
				holder.imageSendFail.setVisibility(View.VISIBLE);
				// Tapping the failed icon switches to the progress bar and re-sends the whole
				// message on a data task thread.
				holder.imageSendFail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						holder.bar.setVisibility(View.VISIBLE);
						holder.imageSendFail.setVisibility(View.GONE);
						TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
							
							@Override
							public void onTaskNumChanged(int num) {
							}
							
							@Override
							public void execute() {
								byte[] imageByte = null;
								// Re-reads the cached picture at size 200 and compresses it, so
								// the upload carries the image only when it is still cached.
								Bitmap imageBmp = ImageManager.instantiate(IMToolsUtil.localDataPath)
										.getBitmap(("http://203.0.113.10:8082/" +bean.getImg_url()), IMMD5Util.md5To32("http://203.0.113.10:8082/" + bean.getImg_url()), 200);
								if (imageBmp != null) {
									imageByte = ImageManager.instantiate(IMToolsUtil.localDataPath).compressBitmapToBelow100b(imageBmp, true);
								}
								byte[] voiceByte = null;
								if (null != bean.getVoice_url() && !bean.getVoice_url().equals("")) {
									// The voice file is resolved as a child of the data directory
									// named by voice_url and is sent only if it exists.
									File file = new File(IMToolsUtil.localDataPath, bean.getVoice_url());
									if (file != null && file.exists()) {
										voiceByte = FileManager.instantiate(IMToolsUtil.localDataPath).getBytes(file);
									}
								}
								String data=null;
								// A non-empty group id sends to the group; otherwise the message
								// goes directly to f_uid.
								if(bean.getChat_grp_id()!=null&&!bean.getChat_grp_id().equals("")){
									data = IMNetUtil.chat_sendgrp(
											mContext,
											IMToolsUtil.app_id,
											IMSharedUtil.getUserId(mContext),
											bean.getChat_grp_id(),		
											bean.getText(),
											imageByte, voiceByte, null);
								}else{
									 data = IMNetUtil.chat_send(
											mContext,
											IMToolsUtil.app_id, 
											IMSharedUtil.getUserId(mContext),
											bean.getF_uid(),
											bean.getText(),
											imageByte, voiceByte, null);
								}
								// Errcode 0 marks the message sent in both the database row and
								// the bean, so a later rebind shows it as sent; any other code, or
								// an unparsable reply, restores the retry icon.
								BaseBean base = IMParserJson.base(data);
								if (null != base) {
									if (base.getErrcode() == 0) {
										mActivity.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												IMDBAdapter.createDBAdapter(mContext).updateTalkSendFlagByID(bean.getDb_id(), 1);
												bean.setSendflag(1);
												holder.bar.setVisibility(View.GONE);
												holder.imageSendFail.setVisibility(View.GONE);
												Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
											}
										});
									} else {
										mActivity.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												holder.bar.setVisibility(View.GONE);
												holder.imageSendFail.setVisibility(View.VISIBLE);
												Toast.makeText(mContext, IMToolsUtil.connect_error, Toast.LENGTH_SHORT).show();
											}
										});
									}
								} else {
									mActivity.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											holder.bar.setVisibility(View.GONE);
											holder.imageSendFail.setVisibility(View.VISIBLE);
											Toast.makeText(mContext, IMToolsUtil.connect_error, Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						});
					}
				});
			} else if (sendFlag == 2) {
				holder.bar.setVisibility(View.VISIBLE);
				holder.imageSendFail.setVisibility(View.GONE);
			}
			// Sent rows mirror the received layout, with the own name and own avatar on the right.
			holder.lChat.setVisibility(View.VISIBLE);
			holder.rChat.setVisibility(View.GONE);
			holder.imageLeft.setVisibility(View.INVISIBLE);
			holder.imageRight.setVisibility(View.VISIBLE);
			holder.tv_my_name.setVisibility(View.VISIBLE);
			holder.tv_to_name.setVisibility(View.GONE);
			holder.tv_my_name.setText(bean.getU_name());
			mImageLoader.displayImage("http://203.0.113.10:8082/" + IMSharedUtil.getAvatar(mContext),
					holder.imageRight, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
			// Sent voice clips are read from the data path joined with voice_url, and their length
			// goes on leftText instead of rightText.
			if(bean.getVoice_url()!=null&&bean.getVoice_url().length()>0){
				holder.rightText.setVisibility(View.GONE);
				holder.leftText.setVisibility(View.VISIBLE);
				int du = getDurationTime(
						mContext,
						new File(IMToolsUtil.localDataPath + bean.getVoice_url()));
				if(du>0){
					holder.leftText.setText(du+"”");
				}else{
					holder.leftText.setVisibility(View.GONE);
				}
			}else{
				holder.leftText.setVisibility(View.GONE);
			}
			holder.chatFrame.setBackgroundResource(R.drawable.chat_bg_common_person);
			holder.voiceView.setImageResource(R.drawable.dalmelix_chat_voice_right_2);
			String avatar = IMSharedUtil.getAvatar(mContext);
			// bean is always non-null here, so this reload depends only on a non-empty stored
			// avatar.
			if (bean != null && avatar != null
					&& !"".equals(avatar)) {
				mImageLoader.displayImage("http://203.0.113.10:8082/"
						+ avatar, holder.imageRight, ImageLoaderHelper.getRoundImageOptions(R.drawable.default_icon));
			}
		} else {
			// Any userflag other than 0 or 1 hides the row and returns before the click and
			// content setup below.
			convertView.setVisibility(View.GONE);
			return convertView;
		}

		// The listener is attached only for one-to-one chats; in group chats the avatar gets none
		// from here.
		if (!qunzu) {
			holder.imageLeft.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,PersonalInfoActivity.class);
					intent.putExtra("u_id", bean.getU_id());
					mActivity.startActivity(intent);
				}
			});
		}
	
		String text = bean.getText();
		// Rows with no text collapse the frame to weight 0, while text rows get weight 1.0f so the
		// bubble can take the spare width.
		if (text==null||"".equals(text)) {
			myHolder.textView.setVisibility(View.GONE);
			myHolder.layoutMap.setVisibility(View.GONE);
			View view = (View) convertView.findViewById(R.id.chat_frame);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		} else if(text.startsWith("MapLocation#") && isMapLocation(text)){
			myHolder.textView.setVisibility(View.GONE);
			myHolder.layoutMap.setVisibility(View.VISIBLE);
			myHolder.mapView.setFocusable(false);
			String[] res = text.split("#");
			double latitude = Double.parseDouble(res[1]);
			double longitude = Double.parseDouble(res[2]);
			String addrStr = res[3];
			// The static map request puts longitude before latitude in both center and markers,
			// for example center=116.4,39.9.
			String urlStr = url + "&center=" + longitude + "," + latitude + "&markers=" + longitude
					+ "," + latitude;
			Log.e("baiduMap", "百度静态图：" + urlStr);
			mImageLoader.displayImage(urlStr, myHolder.mapView, ImageLoaderHelper.options());
			myHolder.tvAddr.setText(addrStr);
			// The map click listener is empty.
			myHolder.mapView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			myHolder.layoutMap.setVisibility(View.GONE);
			myHolder.textView.setVisibility(View.VISIBLE);
			myHolder.textView.setText(bean.getText());
			View view = (View) convertView.findViewById(R.id.chat_frame);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		}
		String voiceUrl = bean.getVoice_url();
		// A voice clip hides the map panel, so voice wins over a map text on the same row.
		if (voiceUrl==null||"".equals(voiceUrl)) {
			holder.voiceView.setVisibility(View.GONE);
		} else {
			holder.voiceView.setVisibility(View.VISIBLE);
			myHolder.layoutMap.setVisibility(View.GONE);
			holder.voiceView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("voice","isPlaying: "+isPlaying);
					// A tap while something is playing only stops playback, even if the tapped
					// icon is a different row's; message 3 resets the animated icon.
					if (isPlaying) {
						// The lock keeps the timer from reading mPlayer while it is being released
						// and cleared.
						synchronized (ChatAdapter2.this) {
							timerTask.cancel();
							mPlayer.release();
							mPlayer = null;
							isPlaying = false;
						}
						Message msg = new Message();
						msg.what = 3;
						mHandler.sendMessage(msg);
						
					} else {
						if(bean.getUserflag() == 0){
							isMine = false;
							// Received clips play only after isHasVoice reports the download done;
							// otherwise a toast says the voice is not downloaded yet.
							if(bean.isHasVoice()){
							String voiceUrl = "http://203.0.113.10:8082/"
									+ bean.getVoice_url();
							try {
								newPlayer();
								// Plays from the MD5-named local file with synchronous prepare;
								// any failure is printed and leaves playback off.
								mPlayer.setDataSource(new FileInputStream(
										new File(IMToolsUtil.localDataPath
												+ IMMD5Util.md5To32(voiceUrl))).getFD());
								mPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
								mPlayer.prepare();
								mPlayer.start();
								// The tapped icon becomes the animation target before showImage
								// starts the timer.
								imageView = (ImageView) v;
								showImage();
							} catch (Exception e) {
								e.printStackTrace();
							}
							}else{
								Toast.makeText(mContext, "语音未下载完成", Toast.LENGTH_SHORT).show();
							}
						}else{
							isMine = true;
							Log.e("voice","voiceUrl:"+IMToolsUtil.localDataPath + "---"+bean.getVoice_url());
							try {
								newPlayer();
								mPlayer.setDataSource(new FileInputStream(
										new File(IMToolsUtil.localDataPath
												+ bean.getVoice_url())).getFD());
								mPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
								mPlayer.prepare();
								mPlayer.start();
								imageView = (ImageView) v;
								showImage();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		
		}

		String imgUrl = bean.getImg_url();
		if (imgUrl==null||"".equals(imgUrl)) {
			holder.imgView.setVisibility(View.GONE);
		} else {
			// A picture hides the map panel; images are capped at 160 by 160 with the aspect ratio
			// kept.
			myHolder.layoutMap.setVisibility(View.GONE);
			holder.imgView.setVisibility(View.VISIBLE);
			holder.imgView.setAdjustViewBounds(true);
			holder.imgView.setMaxWidth(160);
			holder.imgView.setMaxHeight(160);
			if (bean.getUserflag() == 1) {// 发送
				// Sent pictures come from the local cache keyed by the MD5 of the URL at size 200;
				// received ones are loaded through the image loader.
				Bitmap imageBmp = ImageManager.instantiate(IMToolsUtil.localDataPath)
						.getBitmap(("http://203.0.113.10:8082/" +bean.getImg_url()), IMMD5Util.md5To32("http://203.0.113.10:8082/" + bean.getImg_url()), 200);
				holder.imgView.setImageBitmap(imageBmp);
			} else {
				mImageLoader.displayImage("http://203.0.113.10:8082/" + bean.getImg_url() , holder.imgView, ImageLoaderHelper.options());
			}
			myHolder.imgView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping shows the picture in a transparent dialog, and tapping anywhere on
					// it dismisses it.
					final Dialog dialog = new Dialog(mContext, R.style.transparent);
					LayoutInflater inflater = LayoutInflater.from(mContext);
			        View view = inflater.inflate(R.layout.image_layout, null);		        
			        ImageView image = (ImageView) view.findViewById(R.id.image);
			        if (bean.getUserflag() == 1) {
						// The large sent image uses a separate cache key, the MD5 of the URL plus
						// big, at size 1000, and the image is left empty if no bitmap is returned.
						Bitmap imageBmp =ImageManager.instantiate(IMToolsUtil.localDataPath)
								.getBitmap(("http://203.0.113.10:8082/" +bean.getImg_url()), IMMD5Util.md5To32("http://203.0.113.10:8082/" + bean.getImg_url()+"big"), 1000);
				        if (imageBmp!=null) {
				        	image.setImageBitmap(imageBmp);
						}
					}else {
						mImageLoader.displayImage("http://203.0.113.10:8082/" + bean.getImg_url(), image, ImageLoaderHelper.options());
					}
			        
			        view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			        dialog.setContentView(view);
			        dialog.show();
				}
			});
		}

		return convertView;
	}

	/**
	 * Splits on #, needs at least four parts and numeric parts 1 and 2; trailing empty parts are
	 * dropped by split, so MapLocation#1#2# has only three parts and fails.
	 */
	private static boolean isMapLocation(String text) {
		String[] res = text.split("#");
		if (res.length < 4) {
			return false;
		}
		try {
			Double.parseDouble(res[1]);
			Double.parseDouble(res[2]);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * Decodes the content at the URI, returning null when the resolver cannot open it.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(mContext.getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Returns whole seconds by integer division of the player's millisecond duration, so 2500 ms
	 * gives 2; a missing file or a null player from MediaPlayer.create gives 0.
	 */
	public static int getDurationTime(Context context,File file){
			int leng = 0;
			
			if (file != null && file.exists()) {
				Uri uri = Uri.fromFile(file);
				MediaPlayer mPlayer = MediaPlayer.create(context, uri);
				if (mPlayer != null) {
					leng = mPlayer.getDuration() / 1000;
					mPlayer.release();
				}
			}
		return leng;
	}
	
	
	
	
/**
 * Releases the player of the clip played before and makes a new one, under the lock the
 * animation timer reads mPlayer with.
 */
private synchronized void newPlayer() {
	if (mPlayer != null) {
		mPlayer.release();
	}
	// A fresh player is created for each clip, so no state from the previous source carries over.
	mPlayer = new MediaPlayer();
}

public void showImage(){
	Log.e("voice", "开始播放音效");
	// Stopping any earlier timer first keeps a single animation running.
	stopTimer();
	timer = new Timer();
	timerTask =new TimerTask() {
			
			@Override
			public void run() {
				// Reads the player under the same lock as newPlayer and the stop path; a null
				// player makes this tick return without sending a frame.
				synchronized (ChatAdapter2.this) {
					if (mPlayer == null) {
						return;
					}
					isPlaying = mPlayer.isPlaying();
				}
				if (isPlaying) {
					// Cycles 0, 1, 2 and back, so with a 300 ms period a full cycle takes 900 ms.
					index = (index + 1)%3;
					Message msg = new Message();
					msg.what = index;
					mHandler.sendMessage(msg);
				} else {
					// When playback has ended, message 3 resets the icon and the timer stops
					// itself from its own thread.
					Message msg = new Message();
					msg.what = 3;
					mHandler.sendMessage(msg);
					stopTimer();
					Log.e("voice", "isPlaying showImage: "+isPlaying);
				}
				
			}
		};
		// The first tick runs immediately, then every 300 ms.
		timer.schedule(timerTask,0,300);
	}

/*停止时钟*/
private void stopTimer(){
	Log.e("voice", "关闭timer");
	// Cancels the timer thread and its task and clears both fields so the next showImage builds
	// new ones; it does nothing when neither exists.
	if (timer != null) {
		timer.cancel();
		timer = null;
	}
	if (timerTask != null) {
		timerTask.cancel();
		timerTask = null;
	}
	
}

	/**
	 * Base static map request with fixed size, zoom and marker style; getView appends center and
	 * markers.
	 */
	private String url = "http://api.map.baidu.com/staticimage?"
			+ "width=360&height=200&zoom=17&markerStyles=-1,http://files.example/files/photo/2015/0221/13/weizhianniu_03.png&"
			+ "copyright=1";

}
