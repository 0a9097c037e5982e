/*
 * Plays a video from the launching intent's "videoUrl" extra on a SurfaceView, with a pause
 * button, seek bar, time labels, replay button and a fullscreen toggle. Playback begins when the
 * surface is created: surfaceCreated calls playVideo, which prepares a MediaPlayer asynchronously,
 * and onPrepared starts it, seeks to the "position" saved in the "config" SharedPreferences, and
 * starts two background threads that refresh the time labels and seek bar while isPlaying holds.
 * That position is saved when the surface is destroyed and set back to 0 on completion or on
 * leaving through the back key. btnFlag records whether playback should be running, and pause()
 * toggles it. stop() releases the player and the hide timer, while reset() only resets the player
 * and drops it.
 */
package com.lorlarix.qmjy.activity.findpeople;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlarix.qmjy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放页面
 *
 */
public class VideoZiWoJieShaoActivity extends Activity {
	/**
	 * Message code the countdown task sends to the handler to hide the bottom control bar.
	 */
	private static final int THREEMILL = 0x0a;
	private Button btnPause;
	private TextView back;
	private Button btn_replay;
	private MediaPlayer mediaplayer;
	/**
	 * True while playback is running or meant to run; pause() flips it, onPrepared sets it true,
	 * and the buffering-end handler reads it to decide whether to leave the player paused.
	 */
	private boolean btnFlag;
	boolean flag1 = false;
	String videoUrl;// 视频地址
	private RelativeLayout rl_sv;
	private SurfaceView sv;
	/**
	 * True only until the first onResume, so the resume that follows onCreate does not toggle
	 * playback.
	 */
	private boolean onResumeFalg = true;
	private SeekBar seekBar1;
	private ProgressBar pb;
	private LinearLayout ll_bottom;
	/**
	 * Loop condition shared by the two progress threads; each thread sets it true when it starts,
	 * and stop() and the error handler clear it.
	 */
	private boolean isPlaying;

	Timer timer;
	TimerTask task;
	ClickEvent clickEvent;
	SurfaceHolder sh;
	/**
	 * Countdown in seconds before the bar hides. A tap sets it to 3 and the timer lowers it once a
	 * second, so it reads 2, 1, 0, -1 at one to four seconds, and the hide message goes out from
	 * the fourth second on.
	 */
	private int time = 3;

	private RelativeLayout rl_Title;
	private TextView tv_start;
	private TextView tv_count;
	private Button btn_allView;
	private SharedPreferences sp;
	/**
	 * 定时隐藏底部控制栏
	 **/
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case THREEMILL:
				ll_bottom.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_zi_wo_jie_shao);

		// initView must run first because the surface callback and the listeners use the views it
		// looks up.
		initView();
		initSurfaceViewCallback();
		initListener();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		btnFlag = true;

		Log.i("YYY", "onCreate");
	}

	/**
	 * 初始化View
	 *
	 */
	private void initView() {
		// The launching intent must carry extras holding a "videoUrl" string.
		videoUrl = getIntent().getExtras().getString("videoUrl");
		// Each lookup happens only while its field is still null, so a second call keeps the views
		// already found.
		if (btn_replay == null) {
			btn_replay = (Button) findViewById(R.id.btn_replay);
		}
		if (btnPause == null) {
			btnPause = (Button) findViewById(R.id.btnPause);
		}

		if (rl_Title == null) {
			rl_Title = (RelativeLayout) findViewById(R.id.rl_Title);
		}

		if (rl_sv == null) {
			rl_sv = (RelativeLayout) findViewById(R.id.rl_sv);
		}

		if (seekBar1 == null) {
			seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		}
		if (pb == null) {
			pb = (ProgressBar) findViewById(R.id.pb);
		}
		if (sv == null) {
			sv = (SurfaceView) findViewById(R.id.sv);
		}
		if (ll_bottom == null) {
			ll_bottom = (LinearLayout) findViewById(R.id.seek);
		}
		if (tv_start == null) {
			tv_start = (TextView) findViewById(R.id.tv_start);
		}
		if (tv_count == null) {
			tv_count = (TextView) findViewById(R.id.tv_count);
		}
		if (back == null) {
			back = (TextView) findViewById(R.id.back);
		}
		if (btn_allView == null) {
			btn_allView = (Button) findViewById(R.id.btn_allView);
		}

		// Controls stay disabled until onPrepared enables them; the error handler disables them
		// again.
		btnPause.setEnabled(false);
		seekBar1.setEnabled(false);
		btn_allView.setEnabled(false);
	}

	/**
	 * 设置SurfaceView的监听器
	 *
	 */
	private void initSurfaceViewCallback() {
		// The callback is registered only once per activity instance.
		if (sh == null) {
			sh = sv.getHolder();
			sh.addCallback(new Callback() {
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					// The saved position lets the next surfaceCreated, through playVideo and
					// onPrepared, resume at the same point. stop() then nulls mediaplayer, which
					// is what allows surfaceCreated to build a new player.
					if (mediaplayer != null) {

						int position = mediaplayer.getCurrentPosition();
						// 将播放的当前值保存起来
						SharedPreferences.Editor edit = sp.edit();// 获取对象
						edit.putInt("position", position);

						edit.commit();
						Log.i("YYY", "保存成功 position=" + position);
						stop();
					}
					Log.i("YYY", "surfaceDestroyed");
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {

					Log.i("YYY", "surfaceCreated");
					// Labels are cleared and the bar and spinner shown before preparation;
					// onPrepared hides both again.
					tv_start.setText("00:00");
					tv_count.setText("00:00");
					ll_bottom.setVisibility(View.VISIBLE);
					pb.setVisibility(View.VISIBLE);
					if (mediaplayer == null) {
						// 播放器播放
						playVideo();
					}

				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
					Log.i("YYY", "surfaceChanged");

				}
			});
		}
	}

	/**
	 * 注册监听器
	 *
	 */
	@SuppressLint({ "SimpleDateFormat", "ClickableViewAccessibility" })
	private void initListener() {
		if (clickEvent == null) {
			clickEvent = new ClickEvent();
			btnPause.setOnClickListener(clickEvent);
			btn_replay.setOnClickListener(clickEvent);
			back.setOnClickListener(clickEvent);

			// 播放的进度条
			seekBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				// 进度条改变时:
				String str1;
				// Target time in milliseconds, computed in onProgressChanged and applied when the
				// drag ends.
				int progress;

				// 在进度条停止滑动时
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The seek is applied only while playing; while paused, dragging changes only
					// the label.
					if (mediaplayer != null && mediaplayer.isPlaying()) {
						mediaplayer.seekTo(progress);
						tv_start.setText(str1);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress1, boolean fromUser) {
					// Example: duration 200000 ms, max 100, progress1 25 gives 50000 ms, shown as
					// "00:50". Only minutes and seconds are shown.
					progress = (mediaplayer.getDuration() * progress1) / seekBar.getMax();
					Date d1 = new Date(progress);
					SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
					str1 = sdf.format(d1);
					tv_start.setText(str1);

				}
			});

			btn_allView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 获取视频的宽高
					int wid = mediaplayer.getVideoWidth();
					int hig = mediaplayer.getVideoHeight();

					// Anything other than an explicit portrait request is handled as fullscreen
					// and switches back to portrait.
					if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

						// 设置全屏

						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						rl_sv.setLayoutParams(lp);
						rl_Title.setVisibility(View.GONE);
						// A landscape-shaped video fills the container. Otherwise the short screen
						// side is used as height and the width is scaled: a 720x1280 video with a
						// 1080 px short side gives 720*1080/1280.001, about 607 px. The float
						// divisor keeps a zero height from throwing.
						if (wid > hig) {
							RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							sv.setLayoutParams(rlp);
						} else {
							DisplayMetrics dm = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(dm);
							int mSurfaceViewHeight = Math.min(dm.widthPixels, dm.heightPixels);
							int svWidth = (int)((wid * mSurfaceViewHeight ) / (hig + 0.001f));// 视屏宽度
							// 设置SurfaceView的宽高
							RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(svWidth,
									LayoutParams.MATCH_PARENT);
							sv.setLayoutParams(rlp);

						}
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						// 切换竖屏
						makeScreenToPortrait(wid, hig);

					}
				}
			});

			sv.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each tap toggles the control bar once. Returning
					// false lets the event pass on.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (ll_bottom.getVisibility() == View.VISIBLE) {
							ll_bottom.setVisibility(View.GONE);
						} else if (ll_bottom.getVisibility() == View.GONE) {
							ll_bottom.setVisibility(View.VISIBLE);
							time = 3;
							// One timer is shared across taps, and the previous task is cancelled
							// so only one countdown runs at a time.
							if (timer == null) {
								timer = new Timer();
							}
							if (timer != null) {
								if (task != null) {
									task.cancel();
								}
								task = new TimerTask() {

									@Override
									public void run() {
										time = time - 1;
										if (time < 0) {
											handler.sendEmptyMessage(THREEMILL);
										}
									}
								};
								// First tick one second after the tap, then once every second
								// until cancelled.
								timer.schedule(task, 1000, 1000);
							}
						}
					}
					return false;
				}
			});
		}
	}

	/**
	 * 播放视频
	 *
	 */
	private void playVideo() {
		Log.i("YYY", "playVideo");

		try {
			// Each call builds a new player. The completion and prepared listeners are set after
			// prepareAsync, but they still take effect because the prepared event is delivered
			// through the main thread's looper after this method returns.
			mediaplayer = new MediaPlayer();
			mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			mediaplayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {

				@Override
				public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
					int wid = mediaplayer.getVideoWidth();
					int hig = mediaplayer.getVideoHeight();
					// 视屏宽度小于高度（窄视频),
					if (wid < hig) {
						// A tall video gets a height of 230 dp and a width kept to its aspect
						// ratio: at density 3 that is 690 px high, and a 720x1280 video is
						// 690*720/1280 = 388 px wide.
						int svHeight = Dp2Px(VideoZiWoJieShaoActivity.this, 230);
						int svWidth = (svHeight * wid) / hig;
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(svWidth, svHeight);
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						sv.setLayoutParams(lp);
					} else {
						// 视屏宽度大于高度 （宽视频）
						DisplayMetrics dm = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(dm);
						// A wide video spans the screen width, with height scaled: a 1080 px
						// screen and a 1920x1080 video give 1080*1080/1920 = 607 px.
						int svWidth = dm.widthPixels;
						int svHeight = (svWidth * hig) / wid;

						// 设置SurfaceView的宽高
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(svWidth, svHeight);
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						sv.setLayoutParams(lp);
					}
					Log.i("YYY", "OnVideoSizeChanged");
				}
			});

			mediaplayer.setOnInfoListener(new OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
					// 开始缓冲
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						// 设置缓冲提示可见
						pb.setVisibility(View.VISIBLE);
						break;
					// 缓冲结束
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						// After buffering, the pause and start calls restart output; when the user
						// had paused (btnFlag false), a final pause leaves it paused.
						if (!btnFlag) {
							mediaplayer.pause();
							mediaplayer.start();
							mediaplayer.pause();
						} else {
							mediaplayer.pause();
							mediaplayer.start();
						}
						// 隐藏缓冲提示
						pb.setVisibility(View.INVISIBLE);
						break;
					}
					return true;
				}
			});
			mediaplayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
					// The buffered percentage is shown as is on the seek bar's secondary track.
					seekBar1.setSecondaryProgress(bufferingProgress);
				}
			});

			mediaplayer.setDataSource(videoUrl);
			mediaplayer.setDisplay(sv.getHolder());
			mediaplayer.prepareAsync();

			mediaplayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Clearing the saved position makes the next opening start from the beginning.
					SharedPreferences.Editor edit = sp.edit();// 获取对象
					edit.putInt("position", 0);
					edit.commit();

					ll_bottom.setVisibility(View.GONE);
					btn_replay.setVisibility(View.VISIBLE);
				}
			});
			mediaplayer.setOnPreparedListener(new OnPreparedListener() {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onPrepared(MediaPlayer mp) {
					pb.setVisibility(View.INVISIBLE);
					ll_bottom.setVisibility(View.GONE);
					btnPause.setEnabled(true);
					seekBar1.setEnabled(true);
					btn_allView.setEnabled(true);
					btnFlag = true;
					btnPause.setBackgroundResource(android.R.drawable.ic_media_pause);
					// Playback starts first and then seeks to the saved position, which is 0 when
					// nothing was saved.
					mediaplayer.start();
					int position = sp.getInt("position", 0);
					Log.i("YYY", "获取成功  position=" + position);
					mediaplayer.seekTo(position);
					new Thread() {
						public void run() {
							isPlaying = true;
							// This loop ends as soon as the player stops playing, so the time
							// labels stop updating once playback pauses.
							while (isPlaying && mediaplayer != null && mediaplayer.isPlaying()) {
								try {
									int position = mediaplayer.getCurrentPosition();
									int duration = mediaplayer.getDuration();
									Date date1 = new Date(position);
									Date date2 = new Date(duration);
									SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
									final String posiStr = sdf.format(date1);
									final String durStr = sdf.format(date2);
									// Views are changed only on the main thread, so the formatted
									// strings are handed over through runOnUiThread.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											tv_start.setText(posiStr);
											tv_count.setText(durStr);
										}
									});
									sleep(1000);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							;
						}
					}.start();

					// 更新进度条的线程
					new Thread() {
						public void run() {
							try {
								isPlaying = true;
								// Keeps running while paused and polls every 300 ms. Example: max
								// 100, position 30000, duration 120000 gives progress 25. The
								// duration check avoids dividing by zero before the duration is
								// known.
								while (isPlaying && mediaplayer != null) {
									int position = mediaplayer.getCurrentPosition();
									int duration = mediaplayer.getDuration();
									if (duration > 0) {
										long pos = seekBar1.getMax() * position / duration;
										seekBar1.setProgress((int) pos);
									}
									sleep(300);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}

			});
			mediaplayer.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.i("YYY", "onError");
					// On error the player is reset and the replay button is shown. isPlaying is cleared
					// afterwards so the old progress threads stop.
					reset();
					btnPause.setEnabled(false);
					seekBar1.setEnabled(false);
					btn_allView.setEnabled(false);
					pb.setVisibility(View.INVISIBLE);
					ll_bottom.setVisibility(View.GONE);
					btn_replay.setVisibility(View.VISIBLE);
					isPlaying = false;
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停/继续播放
	 *
	 */

	public void pause() {
		int step = 1;
		Log.i("YYY", "pause=" + step);
		step++;
		// Does nothing when no player exists; otherwise btnFlag decides whether this call resumes
		// or pauses, and it ends holding the opposite value.
		if (mediaplayer != null) {
			if (!btnFlag) {
				btnFlag = true;
				btnPause.setBackgroundResource(android.R.drawable.ic_media_pause);
				mediaplayer.start();
				Toast.makeText(VideoZiWoJieShaoActivity.this, "继续播放", Toast.LENGTH_SHORT).show();
				Log.i("YYY", "继续播放");
			} else if (btnFlag) {
				mediaplayer.pause();
				btnFlag = false;
				btnPause.setBackgroundResource(android.R.drawable.ic_media_play);
				Toast.makeText(VideoZiWoJieShaoActivity.this, "暂停播放", Toast.LENGTH_SHORT).show();
				Log.i("YYY", "暂停播放");
			}
		}
	}

	/**
	 * 停止方法
	 *
	 */
	public void stop() {
		Log.i("YYY", "stop");
		// The timer, the task and isPlaying are cleared only when a player exists. A second call
		// does nothing because mediaplayer is then null.
		if (mediaplayer != null) {
			mediaplayer.stop();
			Toast.makeText(this, "stop", Toast.LENGTH_SHORT).show();
			mediaplayer.release();
			mediaplayer = null;
			if (timer != null) {
				timer.cancel();
			}

			if (task != null) {
				task.cancel();
			}

			timer = null;
			task = null;
			isPlaying = false;
		}
	}

	/**
	 * 重置
	 *
	 */
	public void reset() {
		// Unlike stop(), this leaves the hide timer running and isPlaying unchanged; replay and
		// the error handler call it before building or abandoning a player.
		if (mediaplayer != null) {
			mediaplayer.reset();
			mediaplayer = null;
		}
	}

	/**
	 * onPause时若正在播放则暂停播放
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only when playing, which leaves btnFlag false.
		if (btnFlag) {
			pause();
		}
		Log.i("YYY", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume after the first, a false btnFlag makes pause() toggle playback back on.
		if (!onResumeFalg) {
			if (!btnFlag) {
				pause();
			}
		}
		onResumeFalg = false;
		Log.i("YYY", "onResume");
	}

	/**
	 * 页面销毁时停止并释放播放器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Log.i("YYY", "onKeyDown");
				// In landscape, back returns to portrait and consumes the key. Otherwise it clears
				// the saved position, releases the player, finishes, and still passes the key to
				// the superclass.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// 切换竖屏
					int width = mediaplayer.getVideoWidth();
					int height = mediaplayer.getVideoHeight();
					makeScreenToPortrait(width, height);

					return true;
				} else {
					
					Toast.makeText(this, "keydown", Toast.LENGTH_SHORT).show();
					SharedPreferences.Editor edit = sp.edit();// 获取对象
					edit.putInt("position", 0);
					edit.commit();
					stop();
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rounds to the nearest pixel: 230 dp at density 2.75 is 632.5 + 0.5, giving 633.
	 */
	public int Dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("YYY", "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 切换竖屏方法
	 *
	 */
	private void makeScreenToPortrait(int wid, int hig) {
		// 切换竖屏
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Dp2Px(VideoZiWoJieShaoActivity.this, 230));
		// Restores the 230 dp container and the title bar hidden by fullscreen.
		rl_sv.setLayoutParams(lp);
		rl_Title.setVisibility(View.VISIBLE);
		// 视屏宽度小于高度（窄视频),
		if (wid < hig) {
			int svHeight = Dp2Px(VideoZiWoJieShaoActivity.this, 230);
			int svWidth = (svHeight * wid) / hig;
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(svWidth, svHeight);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			sv.setLayoutParams(rlp);
		} else {
			// 视屏宽度大于高度 （宽视频）
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The shorter screen side is used as the width, so the result is the same whichever
			// orientation the metrics report at this moment.
			int svWidth = Math.min(dm.widthPixels, dm.heightPixels);
			int svHeight = (svWidth * hig) / wid;

			// 设置SurfaceView的宽高
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(svWidth, svHeight);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			sv.setLayoutParams(rlp);
		}
	}

	/**
	 * Tells the buttons apart by object identity. Replay resets the old player and prepares a new
	 * one on the existing surface, hides the replay button and shows the bar.
	 */
	class ClickEvent implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (arg0 == btnPause) {
				pause();
			} else if (arg0 == back) {
				stop();
				finish();
			} else if (arg0 == btn_replay) {
				reset();
				playVideo();
				btn_replay.setVisibility(View.GONE);
				ll_bottom.setVisibility(View.VISIBLE);
			}
		}

	}
}
