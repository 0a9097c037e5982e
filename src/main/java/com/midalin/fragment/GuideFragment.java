/*
 * Runs a three-page introductory pager whose pages each replay their own animation when selected,
 * then closes the host activity from a button on the last page. Page one fades in a background and
 * a camera, then animates a photo flying off with a shutter sound. Page two grows four bar pillars
 * to random heights. Page three scales in a circle and pops up stars and lights at random moments.
 * Background Timer threads never touch views themselves; they post messages to MyHandler, which
 * calls back into the fragment on the main thread. onCreateView must run initData before setView,
 * because the pager setup uses the handler, the animations and the inflater prepared there.
 */
package com.midalin.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmelix.LoginActivity;
import com.dalmelix.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GuideFragment extends Fragment {
	private static final String ARGU_NEED_JUMP_TO_MAIN = "cyempguideactivity.need jump_to_main";
	/**
	 * Message codes are consecutive integers starting at 0x101, so each code in MyHandler's switch
	 * is distinct.
	 */
	private static final int MSG_TAKE_PHOTO = 0x101;
	public static final int MSG_SHOW_STAR_ = MSG_TAKE_PHOTO + 1;
	public static final int MSG_SHOW_LIGHT = MSG_SHOW_STAR_ + 1;
	public static final int MSG_PILLER_GROW = MSG_SHOW_LIGHT + 1;
	public static final int MSG_FISRT_PAGE_INIT = MSG_PILLER_GROW + 1;
	private LayoutInflater mInflater;
	private static final String TAG = "GuideFragment";

	private ViewPager mViewPager;

	private ArrayList<View> mPages;
	protected static final int PAGE_NUMS = 3;
	private ImageView mDotsImageView;
	private View mBtn;
	private AlphaAnimation animLinghing;
	protected Animation showAnim;
	private Animation appearAnim;
	private boolean isJustBegin = true;
	private MyHandler mHandler;
	/**
	 * Order matters: the first six ids are stars and the next nine are lights, because the
	 * scheduling loop on page three treats entries 1 to 6 as stars.
	 */
	final int[] starIds = { R.id.guide3_star1, R.id.guide3_star2,
			R.id.guide3_star3, R.id.guide3_star4, R.id.guide3_star5,
			R.id.guide3_star6, R.id.guide3_light1, R.id.guide3_light2,
			R.id.guide3_light3, R.id.guide3_light4, R.id.guide3_light5,
			R.id.guide3_light6, R.id.guide3_light7, R.id.guide3_light8,
			R.id.guide3_light9 };
	/**
	 * Defaults to true when the fragment was created without arguments, so goHome then opens
	 * LoginActivity.
	 */
	private boolean mToHomePage = true;
	/**
	 * Holds the pending photo task of page one so a page change can cancel it before it fires.
	 */
	private TimerTask mTimerTask;

	/**
	 * Created lazily on the first audible shot and reused for every later one.
	 */
	private MediaPlayer shootMP;

	/**
	 * The flag travels in the arguments bundle so that initData reads it back when the view is
	 * created.
	 */
	public static GuideFragment newInstance(boolean toHome) {

		Bundle b = new Bundle();
		b.putBoolean(ARGU_NEED_JUMP_TO_MAIN, toHome);
		GuideFragment fragment = new GuideFragment();
		fragment.setArguments(b);
		return fragment;

	}

	/**
	 * initData runs first because setView builds the pager and its listener, which rely on
	 * mHandler and the loaded animations. mInflater must also be set before setView, since
	 * initPagers inflates every page with it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		showInfo("oncreateView");
		initData();

		mInflater = inflater;
		View v = inflater.inflate(R.layout.fragment_welcom_indictor, container,
				false);
		setView(v);
		return v;
	}

	/**
	 * Creates the handler and loads the shared animations. showAnim is started on several views,
	 * so they fade in together.
	 */
	private void initData() {

		mHandler = new MyHandler(this);
		Bundle b = getArguments();
		if (b != null) {
			mToHomePage = b.getBoolean(ARGU_NEED_JUMP_TO_MAIN);
		}
		appearAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.appear);

		showAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.alpha0to100);
		showInfo("showAnim" + showAnim);
	}

	/**
	 * Does nothing once the fragment is detached, because getActivity() would then be null.
	 * Otherwise it plays the shutter sound and moves the photo along the translate animation.
	 */
	public void photoTakedAnim(final ImageView image) {
		if (getActivity() != null) {
			shootSound();
			Animation anime = AnimationUtils.loadAnimation(getActivity(),
					R.anim.translate);
			anime.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				// When the flight ends, the photo is removed and page one's background switches to
				// its final image. Selecting page two restores the default image.
				@Override
				public void onAnimationEnd(Animation animation) {

					image.setVisibility(View.GONE);

					ImageView back = (ImageView) mViewPager.getChildAt(0)
							.findViewById(R.id.image_guide);

					back.setImageResource(R.drawable.guide1_back_final);
				}
			});
			image.startAnimation(anime);
		}
	}

	/**
	 * Reached through MSG_FISRT_PAGE_INIT only on the very first display. It fades in the
	 * background and caption together and pops up the camera with appearAnim.
	 */
	public void firstAnimInit(View container) {

		View iv_back = container.findViewById(R.id.image_guide);

		iv_back.setVisibility(View.VISIBLE);

		iv_back.startAnimation(showAnim);

		View bottomTitle = container.findViewById(R.id.image_guide_desc);

		bottomTitle.startAnimation(showAnim);

		ImageView camera = (ImageView) container.findViewById(R.id.image_camera);

		camera.setVisibility(View.VISIBLE);

		camera.startAnimation(appearAnim);

	}

	/**
	 * Converts density-independent units to pixels using the screen metrics; at density 2, 60dp
	 * gives 120px.
	 */
	public float dp2px(float dpVal) {
		return TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources()
						.getDisplayMetrics());
	}

	/**
	 * Rebuilds all four pillars on page two from scratch. Growing pillars get a random target
	 * height, while resetting ones get a target of 1dp. All are based 60dp down inside their
	 * layouts.
	 */
	public void showPillar(boolean isGrow) {
		Context context = getActivity();
		// Page two is found as child 1. setOffscreenPageLimit(3) keeps all three pages attached,
		// so the child exists.
		View v = mViewPager.getChildAt(1);
		LinearLayout pillar4 = (LinearLayout) v
				.findViewById(R.id.guide2_pillar4);

		LinearLayout pillar3 = (LinearLayout) v
				.findViewById(R.id.guide2_pillar3);

		LinearLayout pillar2 = (LinearLayout) v
				.findViewById(R.id.guide2_pillar2);

		LinearLayout pillar1 = (LinearLayout) v
				.findViewById(R.id.guide2_pillar1);

		if (isGrow) {

			// Old pillar views are removed first, so each call leaves exactly one MyView per
			// pillar.
			pillar1.removeAllViews();
			pillar2.removeAllViews();
			pillar3.removeAllViews();
			pillar4.removeAllViews();

			pillar1.addView(new MyView(context, R.drawable.shang1_07,
					R.drawable.xia1_07, 0, dp2px(60), randomHigh()));

			pillar2.addView(new MyView(context, R.drawable.shang2_07,
					R.drawable.xia2_07, 0, dp2px(60), randomHigh()));

			pillar3.addView(new MyView(context, R.drawable.shang3_11,
					R.drawable.xia3_11, 0, dp2px(60), randomHigh()));

			pillar4.addView(new MyView(context, R.drawable.shang4_11,
					R.drawable.xia4_11, 0, dp2px(60), randomHigh()));
		} else {
			pillar1.removeAllViews();
			pillar2.removeAllViews();
			pillar3.removeAllViews();
			pillar4.removeAllViews();

			// A 1dp target stops each pillar's timer after one step, which leaves the pillars
			// almost flat until MSG_PILLER_GROW arrives.
			pillar1.addView(new MyView(context, R.drawable.shang1_07,
					R.drawable.xia1_07, 0, dp2px(60), 1));

			pillar2.addView(new MyView(context, R.drawable.shang2_07,
					R.drawable.xia2_07, 0, dp2px(60), 1));

			pillar3.addView(new MyView(context, R.drawable.shang3_11,
					R.drawable.xia3_11, 0, dp2px(60), 1));

			pillar4.addView(new MyView(context, R.drawable.shang4_11,
					R.drawable.xia4_11, 0, dp2px(60), 1));
		}
	}

	private int randomHigh() {
		// nextInt(13) returns 0 to 12; a draw of 5 gives (5 + 2) * 2 = 14dp.
		Random r = new Random();
		// even height between 4dp and 28dp
		int high = (r.nextInt(13) + 2) * 2;
		return high;
	}

	/**
	 * The isStar flag does not change the result: stars and lights are both just made visible.
	 */
	public void showStar(int id, boolean isStar) {
		ImageView iv = ((ImageView) mViewPager.getChildAt(2).findViewById(id));

		iv.setVisibility(View.VISIBLE);

	}

	/**
	 * Tolerates ids that are absent from page three by checking for null.
	 */
	public void hideStar(int id) {
		ImageView iv = (ImageView) mViewPager.getChildAt(2).findViewById(id);
		if (iv != null) {
			iv.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Draws one pillar that rises from a fixed base: a bottom bitmap is tiled upward, and a top
	 * bitmap caps it. The pillar grows one dp per 100ms tick until it reaches its target height.
	 */
	public class MyView extends View {

		private float startX;
		private float startY;
		private Bitmap topBitmap;
		private Bitmap lowBitmap;
		private float radius;
		private float unitsize;
		/**
		 * Set on the main thread once the target height is reached; the timer thread reads it and
		 * then stops itself.
		 */
		protected boolean cancelTimer;
		/**
		 * Fixed base line of the pillar; startY moves up from here as the pillar grows.
		 */
		private float orginY;

		/**
		 * Each instance starts its own Timer. With dpHigh 14, the pillar takes 14 ticks, about 1.4
		 * seconds, to reach 14dp, and the task then cancels on the following tick.
		 */
		public MyView(Context context, int TopImgRes, int BottomImgRes,
				float x, float y, final int dpHigh) {
			super(context);
			Log.d("", "x=" + x + ", y=" + y);
			unitsize = (float) dp2px(1);
			radius = 8 * unitsize;
			topBitmap = BitmapFactory.decodeResource(getResources(),
					TopImgRes);
			lowBitmap = BitmapFactory.decodeResource(getResources(),
					BottomImgRes);
			Log.d("", "bitmp--》" + topBitmap);
			this.startX = x;
			// Raising the start by the bitmap height puts the bottom edge of the first tile on the
			// y passed in.
			this.startY = y - lowBitmap.getHeight();
			this.orginY = startY;
			// The handler binds to the thread that constructs the view, here the main thread, so
			// height changes and invalidate happen there rather than on the timer thread.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 291:
						// The condition is checked before each step, so growth stops once the
						// risen distance equals dpHigh dp.
						if (orginY - startY < dpHigh * unitsize) {
							startY -= unitsize;
						} else {
							cancelTimer = true;
						}
						break;

					default:
						break;
					}
					MyView.this.invalidate();
				};
			};
			// The task runs immediately and then every 100ms. It posts one more tick after
			// reaching the height, which only redraws, before cancel() ends it.
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(291);
					if (cancelTimer) {
						cancel();
					}
				}
			}, 0, 100);

		}

		/**
		 * Divides by the screen density, reversing dp2px; 120px at density 2 gives 60dp.
		 */
		public float px2dp(float pxVal) {
			final float scale = getResources().getDisplayMetrics().density;
			return (pxVal / scale);
		}

		public float dp2px(float dpVal) {
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dpVal, getResources().getDisplayMetrics());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Log.d("MyView", "onDraw...,StartY=" + startY);
			// Repeats the bottom bitmap every dp from the current top down to the base, so the
			// column looks solid at any height.
			for (int y = (int) startY; y <= orginY; y += unitsize) {
				canvas.drawBitmap(lowBitmap, startX, y, null);
			}
			// The cap is drawn radius, 8dp, above the current top so that it sits over the tiled
			// column.
			canvas.drawBitmap(topBitmap, startX, startY - radius, null);
		}
	}

	/**
	 * Plays the camera shutter clip only when the notification stream volume is above zero.
	 */
	public void shootSound() {
		AudioManager meng = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
		int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

		if (volume != 0) {
			// MediaPlayer.create can return null when the clip cannot be prepared, hence the
			// second check before start.
			if (shootMP == null)
				this.shootMP = MediaPlayer.create(getActivity(),
						R.raw.camerashot);
			if (shootMP != null) {
				showInfo("播放拍照声音了");
				this.shootMP.start();
			}
		}
	}

	/**
	 * Binds the pager, page indicator and exit button, then fills the pager. The page-change
	 * listener drives the animation of each page.
	 */
	private void setView(View v) {
		if (v != null) {
			mViewPager = (ViewPager) v.findViewById(R.id.viewpager_guide);
			mDotsImageView = (ImageView) v.findViewById(R.id.iv_guide_dots);
			mBtn = v.findViewById(R.id.guide_btn);
		}
		mBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome();

			}
		});

		initPagers();
		// A limit of 3 keeps every page attached, which the getChildAt lookups throughout the
		// fragment depend on.
		mViewPager.setOffscreenPageLimit(3);
		GuidePageAdapter adapter = new GuidePageAdapter(mPages);
		mViewPager.setAdapter(adapter);
		mViewPager
		.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page one shows the first dot image; pages two and three show the second.
				mDotsImageView
				.setImageResource(position == 0 ? R.drawable.guide_dots_1
						: R.drawable.guide_dots_2);

				// On the last page, the exit button replaces the dots.
				if (position == 2) {
					mDotsImageView.setVisibility(View.GONE);
					mBtn.setVisibility(View.VISIBLE);
				} else {
					mDotsImageView.setVisibility(View.VISIBLE);
					mBtn.setVisibility(View.GONE);
				}

				RelativeLayout imageGroup = (RelativeLayout) mViewPager
						.getChildAt(position).findViewById(
								R.id.image_guide_container);
				ImageView backDefualt = (ImageView) imageGroup
						.findViewById(R.id.image_guide);
				// Only pages one and two fade in their background and caption here; page three
				// runs its own fade below.
				if (position < 2) {
					backDefualt.startAnimation(showAnim);
					ImageView textDefualt = (ImageView) mViewPager
							.getChildAt(position).findViewById(
									R.id.image_guide_desc);
					textDefualt.startAnimation(showAnim);

				}

				// Cancelling the pending photo task stops page one's shot from firing after the
				// user has left that page.
				if (mTimerTask != null) {
					mTimerTask.cancel();
				}
				if (position == 0) {

					hiden(position, false);
					// initData has already cleared isJustBegin through finishUpdate, so returning
					// to page one takes the camera replay branch.
					startPageoneAnim(imageGroup);


				} else if (position == 1) {

					// Shows page two's content and hides both neighbours, so their contents are
					// absent when they are next selected until their own animation restores them.
					hiden(position, false);
					hiden(position + 1, true);
					hiden(position - 1, true);
					showPillar(false);

					// Page one's background goes back to its default here, so a later visit starts
					// from the default image again.
					ImageView backg = (ImageView) mViewPager.getChildAt(0)
							.findViewById(R.id.image_guide);

					backg.setImageResource(R.drawable.guide1_back_default);
					// After 800ms, the handler makes the reset pillars grow to new random heights.
					new Timer().schedule(new TimerTask() {

						@Override
						public void run() {
							mHandler.sendEmptyMessage(MSG_PILLER_GROW);
						}
					}, 800);
				} else if (position == 2) {
					hiden(position, false);

					// Scales the circle from nothing to full size around its centre over 500ms.
					ScaleAnimation shower = new ScaleAnimation(0f, 1f, 0f, 1f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					shower.setDuration(500);
					shower.setStartOffset(0);
					mViewPager.getChildAt(position)
					.findViewById(R.id.guide3_circle)
					.startAnimation(shower);


					// All fifteen stars and lights are hidden first, so each visit replays their
					// appearance.
					for (int i = 0; i < starIds.length; i++) {
						hideStar(starIds[i]);
					}

					// After a 500ms delay, matching the circle's scale-in, the background fades in
					// over 500ms.
					AlphaAnimation animDarking = new AlphaAnimation(0.0f, 1.0f);
					animDarking.setStartOffset(500);
					animDarking.setDuration(500);
					backDefualt.startAnimation(animDarking);
					// The listener is attached before the next frame starts the animation, so
					// onAnimationEnd still fires.
					animDarking.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// One Timer schedules all fifteen tasks, each with its own random
							// delay from 0 to 799ms, so they light up in a random order within
							// under a second.
							Timer time = new Timer();
							for (int num = 1; num <= 15; num++) {

								// num 1 to 6 marks the first six ids in starIds, the stars; 7 to
								// 15 are lights.
								boolean isStar = num < 7;
								time.schedule(
										new StartTask(starIds[num - 1],
												isStar),
										new Random().nextInt(800));
							}
						}
					});
					// The same animation instance also drives the gray backdrop, so both fade in
					// together.
					imageGroup.findViewById(R.id.guide3_back_gray)
					.startAnimation(animDarking);

				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Toggles a page's content container, and on page three also the circle. Positions above 2 are
	 * ignored.
	 */
	private void hiden(int position, boolean isHiden) {
		if (position <= 2) {
			mViewPager.getChildAt(position)
			.findViewById(R.id.image_guide_container)
			.setVisibility(isHiden ? ViewPager.INVISIBLE : View.VISIBLE);
			if (position == 2) {
				mViewPager.getChildAt(position)
				.findViewById(R.id.guide3_circle)
				.setVisibility(
						!isHiden ? ViewPager.VISIBLE : ViewPager.INVISIBLE);
			}
		}
	}

	/**
	 * Opens LoginActivity only when the fragment was created with toHome true, but finishes the
	 * host activity in every case.
	 */
	private void goHome() {
		showInfo("点击进入主页");
		if (mToHomePage) {
			Intent i = new Intent();
			i.setClass(getActivity(), LoginActivity.class);
			startActivity(i);
		}
		getActivity().finish();
	}

	/**
	 * Serves the prebuilt page views directly. Because the page view itself is the key object,
	 * isViewFromObject compares by identity.
	 */
	public class GuidePageAdapter extends PagerAdapter {

		/**
		 * Set to page one's content container the first time page 0 is instantiated, so
		 * finishUpdate can start its animation.
		 */
		ViewGroup pageOne;
		private static final String TAG = "GuidePageAdapter";
		private ArrayList<View> mPages;

		public GuidePageAdapter(ArrayList<View> pages) {
			this.mPages = pages;
		}

		@Override
		public int getCount() {
			return mPages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Adds the prebuilt view instead of inflating, so a destroyed page comes back with its
		 * state intact.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			showInfo("page instantiateItem called!");
			container.addView(mPages.get(position));

			if (isJustBegin && position == 0) {
				pageOne = (ViewGroup) mPages.get(0).findViewById(
						R.id.image_guide_container);
			}
			return mPages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			showInfo("page view destroy!");
			container.removeView(mPages.get(position));
		}

		/**
		 * onPageSelected is not called for the initial page, so the first finishUpdate starts page
		 * one's animation. Clearing isJustBegin afterwards makes this run only once.
		 */
		@Override
		public void finishUpdate(ViewGroup container) {
			showInfo("page view finishUpdate!");
			super.finishUpdate(container);
			if (isJustBegin) {
				startPageoneAnim(pageOne);
				isJustBegin = false;
			}
		}

		private void showInfo(String msg) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * Runs on a Timer thread and only posts a message, so the handler shows the star or light on
	 * the main thread. The id travels in arg1.
	 */
	private class StartTask extends TimerTask {

		private int mResId;
		private boolean mIsStar;

		public StartTask() {

		}

		public StartTask(int id, boolean isStar) {
			this();
			this.mResId = id;
			this.mIsStar = isStar;
		}

		@Override
		public void run() {
			log("开始电灯...");
			mHandler.obtainMessage(mIsStar ? MSG_SHOW_STAR_ : MSG_SHOW_LIGHT,
					mResId, 0).sendToTarget();
		}
	}

	/**
	 * Holds the fragment weakly so pending timer messages do not keep it alive. Messages arriving
	 * after it has been collected are ignored.
	 */
	private static class MyHandler extends Handler {
		WeakReference<Fragment> mFragmentReference;

		public MyHandler(Fragment fragment) {
			mFragmentReference = new WeakReference<Fragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			Fragment fragment = mFragmentReference.get();
			if (fragment != null) {
				switch (msg.what) {
				case MSG_TAKE_PHOTO:
					// msg.obj is the camera ImageView posted by startPageoneAnim.
					ImageView iv = (ImageView) msg.obj;
					// 1.更新照片背景
					iv.setImageResource(R.drawable.guide1_photo);

					// 2.开始照片运动轨迹动画

					if (fragment instanceof GuideFragment) {
						((GuideFragment) fragment).photoTakedAnim(iv);
					}
					break;
				case MSG_SHOW_STAR_:
					if (fragment instanceof GuideFragment) {
						((GuideFragment) fragment).showStar(msg.arg1, true);
					}
					break;

				case MSG_SHOW_LIGHT:
					if (fragment instanceof GuideFragment) {
						((GuideFragment) fragment).showStar(msg.arg1, false);
					}
					break;
				case MSG_PILLER_GROW:
					if (fragment instanceof GuideFragment) {
						((GuideFragment) fragment).showPillar(true);
					}
					break;
				case MSG_FISRT_PAGE_INIT:
					if (fragment instanceof GuideFragment) {

						((GuideFragment) fragment)
						.firstAnimInit((View) (msg.obj));
					}
					break;
				}
			}
		}

	};

	private void saveAlreadyGuideInfo() {
		// TODO 保存
	}

	/**
	 * Builds all PAGE_NUMS page views once. The pager and its adapter reuse them.
	 */
	private void initPagers() {
		mPages = new ArrayList<View>();
		for (int i = 0; i < PAGE_NUMS; i++) {
			mPages.add(initPager(i));
		}
	}

	private View initPager(int pos) {

		View v = null;
		// Positions outside 0 to 2 yield null; initPagers only asks for 0 to 2.
		switch (pos) {
		case 0:
			v = mInflater.inflate(R.layout.item_guide_1, null);
			break;
		case 1:
			v = mInflater.inflate(R.layout.item_guide_2, null);
			break;
		case 2:
			v = mInflater.inflate(R.layout.item_guide_3, null);
			break;
		}
		return v;
	}

	private void showInfo(String msg) {
		Log.i(TAG, msg);
	}

	private void log(String msg) {
		Log.i(TAG, msg);
	}

	/**
	 * Shared by the first display and by later visits to page one. It hides page two, shows the
	 * camera, and schedules the photo shot 1600ms later.
	 */
	private void startPageoneAnim(ViewGroup container) {
		hiden(1, true);

		Timer timer = new Timer();
		final ImageView camera = (ImageView) container
				.findViewById(R.id.image_camera);

		// isJustBegin is still true on the call from finishUpdate, because the adapter clears it
		// only after this returns.
		if (isJustBegin) {
			showInfo("第一次背景开始变化。。。");
			// findViewById also matches the view it is called on, so this resolves to the
			// container itself.
			final View v = container.findViewById(R.id.image_guide_container);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The delay is zero, but routing through the handler moves the view work onto
					// the main thread.
					mHandler.obtainMessage(MSG_FISRT_PAGE_INIT, v)
					.sendToTarget();
				}
			}, 0);
		} else {
			// Later visits reset the camera image, which MSG_TAKE_PHOTO replaced with the photo,
			// and replay its appearance.
			camera.setImageResource(R.drawable.guide_camera);
			camera.setVisibility(View.VISIBLE);
			camera.startAnimation(appearAnim);
		}
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.obtainMessage(MSG_TAKE_PHOTO, camera).sendToTarget();
			}
		};
		// The task is kept in mTimerTask, so leaving the page within 1600ms cancels the shot.
		timer.schedule(mTimerTask, 1600);
	}
}
