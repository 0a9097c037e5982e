/*
 * Binds a list of chat messages to ListView rows and decides for each message whether it shows as
 * received (left side), sent (right side) or hidden. It then fills in the time header, the text or
 * location map, the voice clip and the picture parts. A failed sent message can be resent on a
 * background data task, whose result is posted back to the UI thread and written to the database.
 * Voice clips play through one shared MediaPlayer, and showImage starts a Timer that polls it
 * every 300 ms under the adapter's lock. The Timer posts frame numbers to mHandler, which swaps
 * the speaker icon of the tapped view; call release when the chat screen goes away.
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

/**
 * 聊天页面listview的adapter
 */
@SuppressLint("HandlerLeak")
public class ChatAdapter extends BaseAdapter {
    private TextView mTextViewleft;
    private TextView mTextViewRight;
    private LayoutInflater inflater;
    private ArrayList<ChatModel> mList;
    private Context mContext;
    private Activity mActivity;
    /**
     * Timestamp strings from IMToolsUtil.str2stemp for the row being bound and the row before it.
     * They are compared in getView to decide whether that row shows a time header.
     */
    private String currentTime;
    private String lastTime;
    /**
     * When true, the click listener on a received message's avatar is not set, so tapping it does
     * not open the personal info screen.
     */
    private boolean qunzu;
    /**
     * Speaker icon of the clip now playing. The handler draws animation frames on it and sets it
     * to null when it gets the stop message (any value other than 0 to 2).
     */
    private ImageView imageView;
    /**
     * The single player shared by all rows. It is replaced in newPlayer, released on a second tap
     * or in release, and read by the timer task under the adapter's lock.
     */
    private MediaPlayer mPlayer;
    /**
     * Reassigned on every getView call. Handler() binds to the looper of the calling thread, here
     * the UI thread, so handleMessage can touch views.
     */
    private Handler mHandler;
    /**
     * Volatile because the Timer thread writes it from mPlayer.isPlaying() while the voice click
     * listener reads it on the UI thread.
     */
    private volatile boolean isPlaying = false;
    /**
     * Chooses between the right-facing (sent) and left-facing (received) sets of speaker frames in
     * the handler.
     */
    private boolean isMine = false;
    /**
     * Current animation frame, from 0 to 2. It starts at 2 and is reset to 2 on stop, so the first
     * tick computes (2 + 1) % 3 = 0 and each clip starts on frame 0.
     */
    private int index = 2;
    private Timer timer;
    private TimerTask timerTask;
    private ImageLoader mImageLoader;
    /**
     * Sender name of the first received row bound with a non-null name, returned by getTitle.
     */
    private String title;
    /**
     * Length in whole seconds of the received clip for the row being bound. Zero means unknown,
     * and the label is then hidden.
     */
    private int duration = 0;
    /**
     * Base static map image request; getView appends center and markers parameters built from the
     * message's coordinates.
     */
    private String url = "http://api.map.baidu.com/staticimage?width=360&height=200&zoom=17&markerStyles=-1,http://chat.example/files/photo/2015/0221/13/weizhianniu_03.png&copyright=1";

    /**
     * The context serves the inflater, toasts and database access. The activity is needed for
     * loadMore, runOnUiThread and startActivity, and is cast to ChatActivity when "load more" is
     * tapped.
     */
    public ChatAdapter(Activity mActivity, Context context, ArrayList<ChatModel> list, boolean qunzu) {
        this.mContext = context;
        this.mActivity = mActivity;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is held by reference, so the adapter reads whatever that list holds
        // when rows are bound.
        this.mList = list;
        this.qunzu = qunzu;
        initImageLoader(); // 图片加载器配置
    }

    /**
     * 更新资源数据
     *
     * @param list
     */
    public void setDataResourse(ArrayList<ChatModel> list) {
        // Swapping the list and notifying makes the ListView rebind all visible rows against the
        // new data.
        mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the ListView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever messages are inserted before a
        // row.
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stops the icon animation's timer task and frees the native player resources. Call it when
     * the chat screen is closed.
     */
    public void release() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    /**
     * 加载图片的配置信息
     */
    private void initImageLoader() {
        // The shared ImageLoader singleton is configured through ImageLoaderHelper with this
        // context before any displayImage call in getView.
        mImageLoader = ImageLoader.getInstance();
        ImageLoaderHelper.getImageLoader(mContext, mImageLoader);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // View holder pattern: on first inflation each child view is looked up once and stored in
        // the tag. Recycled rows reuse the holder, so every branch below must reset the visibility
        // it relies on.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dalmelix_chat_item2, null);
            holder = new ViewHolder();
            holder.chatFrame = convertView.findViewById(R.id.chat_frame);
            holder.imageLeft = (ImageView) convertView
                    .findViewById(R.id.chat_item_icon_left);
            holder.imageRight = (ImageView) convertView
                    .findViewById(R.id.chat_item_icon_right);
            holder.voiceView = (ImageView) convertView
                    .findViewById(R.id.chat_item_voice);
            holder.imgView = (ImageView) convertView
                    .findViewById(R.id.chat_item_img);
            holder.textView = (FaceTextView) convertView
                    .findViewById(R.id.chat_item_text);
            holder.lChat = (TextView) convertView
                    .findViewById(R.id.chat_item_lchat);
            holder.rChat = (TextView) convertView
                    .findViewById(R.id.chat_item_rchat);
            holder.tv_my_name = (TextView) convertView
                    .findViewById(R.id.tv_chat_item_right_name);
            holder.tv_to_name = (TextView) convertView
                    .findViewById(R.id.tv_chat_item_left_name);
            holder.chatDateTime = (TextView) convertView
                    .findViewById(R.id.chatDateTime);
            holder.bar = (ProgressBar) convertView
                    .findViewById(R.id.chat_item_myState);
            holder.imageSendFail = (ImageView) convertView
                    .findViewById(R.id.img_chat_item_sendFail);
            holder.tvLoadMore = (TextView) convertView
                    .findViewById(R.id.tv_chat_item_first);
            holder.layoutMap = (RelativeLayout) convertView.findViewById(R.id.layout_map);
            holder.mapView = (ImageView) convertView.findViewById(R.id.chat_item_mapView);
            holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_chat_item_addr);
            holder.leftText = (TextView) convertView.findViewById(R.id.chat_textview_left_voice);
            holder.rightText = (TextView) convertView.findViewById(R.id.chat_textview_right_voice);
            // The load-more label starts hidden at inflation. getView hides it again for any row
            // after the first, and never shows it itself.
            holder.tvLoadMore.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new handler is made on each bind. The timer task reads the mHandler field when it
        // sends, so the newest handler animates the shared imageView.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("voice", "msg.what: " + msg.what);
                // Values 0 to 2 pick the speaker frame. Any other value (the code sends 3 on stop)
                // shows the resting frame, clears imageView and resets index to 2 for the next
                // clip.
                switch (msg.what) {
                    case 0:
                        imageView.setImageResource(isMine ? R.drawable.dalmelix_chat_voice_right_0 : R.drawable.dalmelix_chat_voice_left_0);
                        break;
                    case 1:
                        imageView.setImageResource(isMine ? R.drawable.dalmelix_chat_voice_right_1 : R.drawable.dalmelix_chat_voice_left_1);
                        break;
                    case 2:
                        imageView.setImageResource(isMine ? R.drawable.dalmelix_chat_voice_right_2 : R.drawable.dalmelix_chat_voice_left_2);
                        break;
                    default:
                        imageView.setImageResource(isMine ? R.drawable.dalmelix_chat_voice_right_2 : R.drawable.dalmelix_chat_voice_left_2);
                        imageView = null;
                        index = 2;
                        break;
                }
            }
        };
        // getTime is converted by str2stemp and later parsed with Long.parseLong, so a time that
        // does not convert to digits throws here while the row is bound.
        final ChatModel bean = mList.get(position);
        currentTime = IMToolsUtil
                .str2stemp(mList.get(position).getTime());
        if (position > 0) {
            lastTime = IMToolsUtil.str2stemp(mList
                    .get(position - 1).getTime());
        } else {
            // The first row compares against "0", so the difference is its whole timestamp and its
            // header always shows.
            lastTime = "0";
        }
        /**
         * 加载更多
         */
        holder.tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                ((ChatActivity) mActivity).loadMore(tv);
            }
        });
        if (position != 0) {// 可见第一条
            holder.tvLoadMore.setVisibility(View.GONE);
        }
        // Example: current "1200", previous "1000" gives 200 > 180, so the header shows; current
        // "1100" gives 100, so it is hidden.
        if (Long.parseLong(currentTime) - Long.parseLong(lastTime) > 180) {
            holder.chatDateTime.setVisibility(View.VISIBLE);
            holder.chatDateTime.setText(IMToolsUtil.fmttoCN(IMToolsUtil
                    .str2stemp(bean.getTime()), 1));
        } else {
            holder.chatDateTime.setVisibility(View.GONE);
        }
        /**
         *userflag=0时接收方，userflag=1时发送方，其他不显示
         */
        if (bean.getUserflag() == 0) {// 接收
            convertView.setVisibility(View.VISIBLE);
            holder.bar.setVisibility(View.GONE);
            holder.imageSendFail.setVisibility(View.GONE);
            holder.lChat.setVisibility(View.GONE);
            holder.rChat.setVisibility(View.VISIBLE);
            holder.imageLeft.setVisibility(View.VISIBLE);
            holder.imageRight.setVisibility(View.INVISIBLE);

            /**
             * 判断语音
             */
            if (bean.getVoice_url() != null && bean.getVoice_url().length() > 0) {
                // Reset first so a duration computed for another row does not carry over to this
                // one.
                duration = 0;
                // isHasVoice marks the clip as downloaded, so its length is read now. Otherwise a
                // task on the image task manager fetches the file through FileManager and sets the
                // field once the file exists.
                if (bean.isHasVoice()) {
                    String urlstr = "http://203.0.113.10:8082/" + bean.getVoice_url();
                    duration = getDurationTime(mContext, new File(IMToolsUtil.localDataPath + IMMD5Util.md5To32(urlstr)));
                } else {
                    TaskManagerFactory.createImageTaskManager().addTask(new ITask() {
                        @Override
                        public void onTaskNumChanged(int arg0) {
                        }

                        @Override
                        public void execute() {
                            String url = "http://203.0.113.10:8082/" + bean.getVoice_url();
                            FileManager fileManager = FileManager.instantiate(IMToolsUtil.localDataPath);
                            File file = fileManager.getFile(url, IMMD5Util.md5To32(url));
                            if (file != null && file.exists()) {
                                duration = getDurationTime(mContext, file);
                            }
                        }
                    });
                }
                // When duration is 0, meaning unknown, rightText is hidden.
                if (duration > 0) {
                    holder.rightText.setVisibility(View.VISIBLE);
                    // Example: a 5-second clip shows as "5”".
                    holder.rightText.setText(duration + "”");
                } else {
                    holder.rightText.setVisibility(View.GONE);
                }
            } else {
                holder.rightText.setVisibility(View.GONE);
            }
            /**
             * 判断语音结束
             */
            holder.chatFrame.setBackgroundResource(R.drawable.chat_bg_common_person);
            holder.voiceView.setImageResource(R.drawable.dalmelix_chat_voice_left_2);
            holder.tv_my_name.setVisibility(View.GONE);
            holder.tv_to_name.setVisibility(View.VISIBLE);
            holder.tv_to_name.setText(bean.getU_name());
            // Only the first received row bound sets the title; later rows do not overwrite it.
            if (title == null) {
                title = bean.getU_name();
            }
            // addHttpUrl completes the avatar address, and the round options use the default head
            // icon as placeholder.
            mImageLoader.displayImage(
                    ImageLoaderHelper.addHttpUrl(bean.getAvatar()),
                    holder.imageLeft, ImageLoaderHelper
                            .getRoundImageOptions(R.drawable.icon_friends_head));

        } else if (bean.getUserflag() == 1) {// 发送
            convertView.setVisibility(View.VISIBLE);
            // sendflag 1 means sent, 0 means failed and 2 means sending. Any other value leaves
            // the bar and fail icon as the recycled row had them.
            int areaFlag = bean.getSendflag();
            if (areaFlag == 1) {// 发送成功
                holder.bar.setVisibility(View.GONE);
                holder.imageSendFail.setVisibility(View.GONE);
            } else if (areaFlag == 0) {// 发送失败
                holder.bar.setVisibility(View.GONE);
                holder.imageSendFail.setVisibility(View.VISIBLE);
                // Tapping the fail icon resends the same message: the spinner shows at once and
                // the network call runs off the UI thread.
                holder.imageSendFail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.bar.setVisibility(View.VISIBLE);// 显示发送时旋转的框
                        holder.imageSendFail.setVisibility(View.GONE);
                        TaskManagerFactory.createDataTaskManager().addTask(
                                new ITask() {

                                    @Override
                                    public void onTaskNumChanged(int arg0) {

                                    }

                                    @Override
                                    public void execute() {
                                        byte[] pic = null;
                                        String mJson = null;
                                        // The picture is reloaded from the local cache by the
                                        // completed URL and its MD5 key at size 200, then
                                        // compressed. With no cached bitmap, pic stays null and
                                        // the message is sent without a picture.
                                        Bitmap bitmap = ImageManager
                                                .instantiate(
                                                        IMToolsUtil.localDataPath)
                                                .getBitmap(
                                                        ImageLoaderHelper
                                                                .addHttpUrl(bean.getImg_url()),
                                                        IMMD5Util.md5To32(ImageLoaderHelper
                                                                .addHttpUrl(bean
                                                                        .getImg_url())),
                                                        200);
                                        if (null != bitmap) {
                                            pic = ImageManager.instantiate(
                                                    IMToolsUtil.localDataPath)
                                                    .compressBitmapToBelow100b(bitmap, true);
                                        }
                                        //语音发送
                                        byte[] voice = null;
                                        if ((bean.getVoice_url() != null && !bean.getVoice_url().equals(""))) {
                                            // Sent clips live at localDataPath plus voice_url,
                                            // unlike received clips, which are named by the MD5 of
                                            // their URL.
                                            File file = new File(IMToolsUtil.localDataPath, bean.getVoice_url());
                                            if(null != file && file.exists()) {
                                                voice = FileManager.instantiate(IMToolsUtil.localDataPath).getBytes(file);
                                            }
                                        }

                                        // A non-empty group id sends to the group. Otherwise the
                                        // message goes to the one-to-one partner F_uid.
                                        if (bean.getChat_grp_id() != null
                                                && !bean.getChat_grp_id()
                                                .equals("")) { // 群聊
                                            mJson = IMNetUtil.chat_sendgrp(
                                                    mContext,
                                                    IMToolsUtil.app_id,
                                                    IMSharedUtil.getUserId(mContext),
                                                    bean.getChat_grp_id(),
                                                    bean.getText(), pic,voice,
                                                    null);
                                        } else { // 单聊
                                            mJson = IMNetUtil.chat_send(
                                                    mContext,
                                                    IMToolsUtil.app_id,
                                                    IMSharedUtil.getUserId(mContext),
                                                    bean.getF_uid(),
                                                    bean.getText(), pic,voice,
                                                    null);
                                        }
                                        // A null parse result or a non-zero errcode both count as
                                        // failure, which shows the fail icon again with the
                                        // connection error toast.
                                        BaseBean base = IMParserJson
                                                .base(mJson);
                                        if (base != null
                                                && base.getErrcode() == 0) {
                                            mActivity
                                                    .runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            // The database flag and the in-memory bean both
                                                            // change here.
                                                            IMDBAdapter
                                                                    .createDBAdapter(
                                                                            mContext)
                                                                    .updateTalkSendFlagByID(
                                                                            bean.getDb_id(),
                                                                            1);
                                                            // The in-memory bean is updated together with the
                                                            // database row, so a later rebind of this row shows
                                                            // it as sent without reloading the list.
                                                            bean.setSendflag(1);
                                                            holder.bar
                                                                    .setVisibility(View.GONE);
                                                            holder.imageSendFail
                                                                    .setVisibility(View.GONE);
                                                            Toast.makeText(
                                                                    mContext,
                                                                    "发送成功",
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    });
                                        } else {
                                            mActivity
                                                    .runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            holder.bar
                                                                    .setVisibility(View.GONE);
                                                            holder.imageSendFail
                                                                    .setVisibility(View.VISIBLE);
                                                            Toast.makeText(
                                                                    mContext,
                                                                    IMToolsUtil.connect_error,
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    });
                                        }
                                    }
                                });

                    }
                });
            } else if (areaFlag == 2) {// 正在发送
                holder.bar.setVisibility(View.VISIBLE);
                holder.imageSendFail.setVisibility(View.GONE);
            }
            // Sent message: the avatar and name sit on the right, and the left avatar is INVISIBLE
            // rather than GONE so the bubble keeps its offset.
            holder.lChat.setVisibility(View.VISIBLE);
            holder.rChat.setVisibility(View.GONE);
            holder.imageLeft.setVisibility(View.INVISIBLE);
            holder.imageRight.setVisibility(View.VISIBLE);
            holder.tv_my_name.setVisibility(View.VISIBLE);
            holder.tv_to_name.setVisibility(View.GONE);
            holder.tv_my_name.setText(bean.getU_name());
            bean.getAvatar();
            IMSharedUtil.getAvatar(mContext);
            /**
             * 判断语音
             */
            if (bean.getVoice_url() != null && bean.getVoice_url().length() > 0) {
                // For sent clips the duration label is leftText, and rightText is hidden so a
                // recycled received row's label does not show.
                holder.rightText.setVisibility(View.GONE);
                holder.leftText.setVisibility(View.VISIBLE);
                // This local duration shadows the field; sent clips are read synchronously from
                // the local file.
                int duration = getDurationTime(mContext, new File(IMToolsUtil.localDataPath + bean.getVoice_url()));
                if(duration > 0) {
                    holder.leftText.setText(duration + "”");
                } else {
                    holder.leftText.setVisibility(View.GONE);
                }
            } else {
                holder.leftText.setVisibility(View.GONE);
            }
            /**
             * 判断语音结束
             */
            holder.chatFrame.setBackgroundResource(R.drawable.dalmelix_chat_to_bg_n);
            holder.voiceView.setImageResource(R.drawable.dalmelix_chat_voice_right_2);
            // Sent rows show the logged-in user's stored avatar, not the avatar carried by the
            // message. Nothing is loaded when that stored value is null or empty.
            String userAvatar = IMSharedUtil.getAvatar(mContext);
            if (bean != null && userAvatar != null && !userAvatar.equals("")) {
                mImageLoader.displayImage(
                        ImageLoaderHelper.addHttpUrl(userAvatar),
                        holder.imageRight, ImageLoaderHelper
                                .getRoundImageOptions(R.drawable.icon_friends_head));
            }
        } else {// 其他消息不显示
            // Rows with any other userflag are hidden and returned early, so no content or
            // listeners are bound for them.
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        // Opening the sender's profile is wired only when the adapter is not in group mode, and it
        // passes the message's u_id.
        if (!qunzu) {
            holder.imageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext,
                            PersonalInfoActivity.class);
                    mIntent.putExtra("u_id", bean.getU_id());
                    mActivity.startActivity(mIntent);
                }
            });
        }
        String text = bean.getText();

        if (text != null && !"".equals(text)) {
            // Location text has the form MapLocation#lat#lng#address. isMapLocation checks the
            // part count and the numbers first, so the parsing below cannot fail on a malformed
            // message.
            if (text.startsWith("MapLocation#") && isMapLocation(text)) {
                holder.textView.setVisibility(View.GONE);
                holder.layoutMap.setVisibility(View.VISIBLE);
                holder.mapView.setFocusable(false);
                String[] res = text.split("#");
                double latitude = Double.parseDouble(res[1]);
                double longitude = Double.parseDouble(res[2]);
                String addrStr = res[3];
                // The map request puts longitude before latitude. Example:
                // "MapLocation#31.2#121.5#Some Rd" gives center=121.5,31.2 and the same markers,
                // with "Some Rd" as the address. Anything after a fourth '#' is dropped.
                String urlStr = url + "&center=" + longitude + "," + latitude + "&markers=" + longitude + "," + latitude;
                Log.e("baiduMap", "百度静态图：" + urlStr);
                mImageLoader.displayImage(urlStr, holder.mapView, ImageLoaderHelper.options());
                holder.tvAddr.setText(addrStr);
                // An empty listener makes the map image consume taps without doing anything.
                holder.mapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } else {
                holder.layoutMap.setVisibility(View.GONE);
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(bean.getText());
                // Text rows give the chat frame weight 1 so the bubble can expand. Rows with no
                // text use weight 0 below.
                convertView.findViewById(R.id.chat_frame).setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        } else {
            holder.textView.setVisibility(View.GONE);
            holder.layoutMap.setVisibility(View.GONE);
            convertView.findViewById(R.id.chat_frame).setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        }
        String voice = bean.getVoice_url();
        // A voice message hides the map part even when its text looked like a location.
        if (voice != null && !"".equals(voice)) {
            holder.voiceView.setVisibility(View.VISIBLE);
            holder.layoutMap.setVisibility(View.GONE);
            holder.voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("voice", "isPlaying: " + isPlaying);
                    // A tap while a clip plays stops it. The timer task is cancelled and the
                    // player released under the lock the timer reads with, and message 3 then puts
                    // the icon back to rest.
                    if (isPlaying) {
                        synchronized (ChatAdapter.this) {
                            timerTask.cancel();
                            mPlayer.release();
                            mPlayer = null;
                            isPlaying = false;
                        }
                        Message msg = new Message();
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                        return;
                    }
                    // A received clip plays only once downloaded. Otherwise a toast reports it is
                    // not ready and nothing changes.
                    if (bean.getUserflag() == 0) {
                        isMine = false;
                        boolean isDownloadOK = bean.isHasVoice();
                        if (isDownloadOK) {
                            String url = "http://203.0.113.10:8082/" + bean.getVoice_url();
                            try {
                                // newPlayer releases any previous player first, so starting one
                                // clip ends the one before it.
                                newPlayer();
                                mPlayer.setDataSource(new FileInputStream((new File(IMToolsUtil.localDataPath + IMMD5Util.md5To32(url)))).getFD());
                                mPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                                // prepare is synchronous, so start only runs once the clip is
                                // ready. Any failure is caught and logged, and no animation
                                // starts.
                                mPlayer.prepare();
                                mPlayer.start();
                                // imageView is set to the tapped icon only after start succeeds,
                                // then showImage begins polling and animating.
                                imageView = (ImageView) v;
                                showImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, "语音未下载完成", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        isMine = true;
                        Log.e("voice", "voiceUrl:" + IMToolsUtil.localDataPath + "---" + bean.getVoice_url());
                        try {
                            newPlayer();
                            mPlayer.setDataSource(new FileInputStream((new File(IMToolsUtil.localDataPath + bean.getVoice_url()))).getFD());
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
            });
        } else {
            holder.voiceView.setVisibility(View.GONE);
        }

        String img = bean.getImg_url();
        // A picture is shown with adjustViewBounds and capped at 160 px each way; it also hides
        // the map part.
        if (img != null && !"".equals(img)) {
            holder.layoutMap.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
            holder.imgView.setAdjustViewBounds(true);
            holder.imgView.setMaxWidth(160);
            holder.imgView.setMaxHeight(160);
            // Sent pictures are decoded synchronously from the local cache at size 200. Received
            // ones load asynchronously through ImageLoader.
            if (bean.getUserflag() == 1) {
                Bitmap bitmap = ImageManager.instantiate(
                        IMToolsUtil.localDataPath).getBitmap(
                        "http://203.0.113.10:8082/" + bean.getImg_url(),
                        IMMD5Util.md5To32("http://203.0.113.10:8082/" + bean.getImg_url()), 200);
                holder.imgView.setImageBitmap(bitmap);
            } else {
                mImageLoader.displayImage("http://203.0.113.10:8082/"
                        + bean.getImg_url(), holder.imgView, ImageLoaderHelper
                        .options());
            }
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens a transparent dialog with a larger copy. For sent pictures the
                    // cache key adds "big" to the URL before hashing and the size is 1000, so it
                    // is a separate cache entry from the thumbnail.
                    final Dialog dialog = new Dialog(mContext,
                            R.style.transparent);
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View view = inflater.inflate(R.layout.image_layout, null);
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    if (bean.getUserflag() == 1) {
                        Bitmap bitmap_b = ImageManager.instantiate(
                                IMToolsUtil.localDataPath).getBitmap(
                                "http://203.0.113.10:8082/" + bean.getImg_url(),
                                IMMD5Util.md5To32("http://203.0.113.10:8082/" + bean.getImg_url() + "big"),
                                1000);
                        if (bitmap_b != null) {
                            image.setImageBitmap(bitmap_b);
                        }
                    } else {
                        mImageLoader.displayImage("http://203.0.113.10:8082/"
                                + bean.getImg_url(), image, ImageLoaderHelper
                                .options());
                    }
                    // Tapping anywhere on the enlarged view dismisses the dialog.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();
                }
            });
        } else {
            holder.imgView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * True only with at least four '#'-separated parts whose second and third parse as doubles.
     * For example "MapLocation#abc#1#x" returns false and is shown as plain text.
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
     * Decodes the content at the URI through the content resolver. A missing file returns null,
     * and decodeStream also returns null for data it cannot decode.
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
     * MediaPlayer.create prepares the file to read its length in milliseconds, and integer
     * division truncates, so 4800 ms gives 4. A null, missing or unplayable file returns 0, and
     * the temporary player is always released.
     */
    public static int getDurationTime(Context mContext, File mFile) {
        Uri mUri;
        int leng = 0;
        if (null != mFile && mFile.exists()) {
            mUri = Uri.fromFile(mFile);
            MediaPlayer mPlayer = MediaPlayer.create(mContext, mUri);
            if (null != mPlayer) {
                leng = mPlayer.getDuration() / 1000;
                mPlayer.release();
            }
        }
        return leng;
    }

    /**
     * holder类
     */
    private class ViewHolder {
        View chatFrame;
        ImageView imageLeft;
        ImageView imageRight;
        FaceTextView textView;// 文本框
        TextView lChat;
        TextView rChat;
        TextView tv_my_name;
        TextView tv_to_name;
        TextView chatDateTime;
        ImageView imgView;
        ImageView voiceView;
        ProgressBar bar;
        ImageView imageSendFail;
        TextView tvLoadMore;
        RelativeLayout layoutMap;
        ImageView mapView;
        TextView tvAddr;
        TextView leftText;
        TextView rightText;
    }

    /**
     * Releases the player of the clip played before and makes a new one, under the lock the
     * animation timer reads mPlayer with.
     */
    private synchronized void newPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
    }

    /**
     * Cancels any earlier timer first so only one animation runs, then polls at once and every 300
     * ms. From index 2 the frames go 0, 1, 2, 0 and so on while the player plays.
     */
    public void showImage() {
        Log.e("voice", "开始播放音效");
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The read happens under the same lock as the tap-to-stop code and newPlayer, so
                // it never calls a player being released. A null player means playback was already
                // stopped by a tap.
                synchronized (ChatAdapter.this) {
                    if (mPlayer == null) {
                        return;
                    }
                    isPlaying = mPlayer.isPlaying();
                }
                if (isPlaying) {
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                    stopTimer();
                    Log.e("voice", "isPlaying showImage: " + isPlaying);
                }
            }
        };
        timer.schedule(timerTask, 0L, 300);
    }

    /**
     * Called from both the UI thread and the Timer thread. Nulling the fields lets showImage and
     * release see that no timer is active.
     */
    private void stopTimer() {
        Log.e("voice", "关闭timer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
