/*
 * Backs a contact list whose first three positions are fixed entries (new friends with a pending
 * count, invite from the address book, the secretary) and whose later positions show nicknames
 * sorted by pinyin, with a letter header wherever the initial changes. Each nickname keys into a
 * FriendModel map that supplies avatar path, user id and a per-row isdelete flag. A rightward
 * swipe caught by the row's touch listener sets that flag and redraws, which reveals the row's
 * delete button. Tapping the button queues a removal request, and on success the nick is dropped
 * from both the map and the array on the adapter's handler thread. setFriendNum and setDataSource
 * replace state and redraw.
 */
package com.dalmelix.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zcore.cache.ImageManager;
import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.FriendActivity;
import com.dalmelix.R;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.model.FriendModel;
import com.dalmelix.pinyin.PingYinUtil;
import com.dalmelix.pinyin.PinyinComparator;
import com.dalmelix.util.IMMD5Util;
import com.dalmelix.util.IMNetUtil;
import com.dalmelix.util.IMParserJson;
import com.dalmelix.util.IMSharedUtil;
import com.dalmelix.util.IMToolsUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 好友列表适配器
 */
public class FriendAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Static, so all instances share one drawable and each constructor reloads it.
	 */
	private static Drawable defaultIcon;
	private FriendActivity mActivity;
	private HashMap<String, FriendModel> mMap;
	private String[] mNicks;
	/**
	 * Pending invitation count shown on the first row; only values above zero show the badge.
	 */
	private int frnum;
	/**
	 * Created on the thread that builds the adapter, so results posted here run on that thread's
	 * looper, where the list data is changed.
	 */
	private Handler handler = new Handler();

	public FriendAdapter(FriendActivity act,
			HashMap<String, FriendModel> map,
			String[] nicks, int frnum) {
		mActivity = act;
		mMap = map;
		mNicks = nicks;
		this.frnum = frnum;
		Log.e("friend", "向我发起邀请的朋友：" + frnum);
		defaultIcon = mActivity.getResources().getDrawable(
				R.drawable.default_icon);
		if (mNicks != null && mNicks.length > 0) {
			// Sorts the caller's array in place, so every position used later refers to pinyin
			// order; a null or empty array is left as is.
			Arrays.sort(mNicks, new PinyinComparator());
		}
	}

	public void setFriendNum(int frnum) {
		this.frnum = frnum;
		Log.e("friend", "向我发起邀请的朋友：in adapter " + frnum);
		notifyDataSetChanged();
	}

	public void setDataSource(HashMap<String, FriendModel> map,
			String[] nicks) {
		mMap = map;
		mNicks = nicks;
		if (mNicks != null && mNicks.length > 0) {
			Arrays.sort(mNicks, new PinyinComparator());
		}
		// Redraws with the new map and sorted nicks; positions captured by listeners on old rows
		// now point into the new array.
		notifyDataSetChanged();
	}

	public int getCount() {
		// The three fixed entries are counted here too, and the nicks stored at positions 0 to 2
		// are not displayed.
		return mNicks != null ? mNicks.length : 0;
	}

	public Object getItem(int position) {
		return mNicks != null ? mNicks[position] : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.dalmelix_contact_item, null);
			holder = new ViewHolder();
			holder.tvNew = (TextView) convertView
					.findViewById(R.id.contactitem_new);
			holder.tvCatalog = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.contactitem_avatar_iv);
			holder.tvNick = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			holder.chooice = (TextView) convertView
					.findViewById(R.id.contactitem_chooice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {// 1st is "新的朋友"
			holder.tvCatalog.setVisibility(View.GONE);
			holder.chooice.setVisibility(View.GONE);
			// Every branch resets visibility and content because the holder may come from a
			// recycled row of another kind.
			holder.ivAvatar.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.friend_new));
			holder.tvNick.setText("新的朋友");
			Log.e("friend", "向我发起邀请的朋友：on "
					+ "getview " + frnum);
			// With frnum 3 the title gains "(3)" and the badge shows "3"; with 0 the badge is
			// hidden.
			if (frnum > 0) {
				Log.e("friend", "有新朋友：" + frnum);
				holder.tvNick.setText("新的朋友(" + frnum + ")");
				holder.tvNew.setText(frnum + "");
				holder.tvNew.setVisibility(View.VISIBLE);
			} else {
				holder.tvNew.setVisibility(View.GONE);
			}
		} else if (position == 1) {// 2nd is "邀请通讯录好友"
			holder.tvCatalog.setVisibility(View.GONE);
			holder.chooice.setVisibility(View.GONE);
			holder.ivAvatar.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.friend_ms));
			holder.tvNick.setText("邀请通讯录好友");
			holder.tvNew.setVisibility(View.GONE);
		}else if (position == 2) {// 3rd is "联盟秘书"
			holder.tvCatalog.setVisibility(View.GONE);
			holder.chooice.setVisibility(View.GONE);
			holder.ivAvatar.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.lianmengmishu_icon));
			holder.tvNick.setText("联盟秘书");
			holder.tvNew.setVisibility(View.GONE);
		}else {
			holder.tvNew.setVisibility(View.GONE);
			String nickName = mNicks[position];
			// Position is at least 3 here, so position - 1 is always a valid index. If the
			// previous nick's initial is "L" and this one's is "M", the header shows "M"; two "M"
			// rows in a row hide the second header.
			String lastCatalog = PingYinUtil.converterToFirstSpell(
					mNicks[position - 1]).substring(0, 1).toUpperCase();
			String catalog = PingYinUtil.converterToFirstSpell(nickName)
					.substring(0, 1).toUpperCase();
			if (catalog.equals(lastCatalog)) {
				holder.tvCatalog.setVisibility(View.GONE);
			} else {
				holder.tvCatalog.setVisibility(View.VISIBLE);
				holder.tvCatalog.setText(catalog);
			}

			Bitmap bitmap = null;
			if (mMap.get(nickName) != null) {
				String bmpUrl = mMap.get(nickName).getAvatar();
				// Paths of five characters or fewer skip the lookup. The cache key is the
				// 32-character MD5 of the full URL, so the same URL always maps to the same cached
				// file.
				if (bmpUrl != null && bmpUrl.length() > 5) {
					bitmap = ImageManager
							.instantiate(IMToolsUtil.localDataPath).getBitmap(
									"http://203.0.113.10:8082" + bmpUrl,
									IMMD5Util.md5To32("http://203.0.113.10:8082"
											+ bmpUrl), 100.0F);
				}
			}
			// A null bitmap comes from a missing map entry, a short path or a failed fetch, and
			// each of these shows the shared default icon.
			if (bitmap != null) {
				holder.ivAvatar.setBackgroundDrawable(new BitmapDrawable(
						bitmap));
			} else {
				holder.ivAvatar.setBackgroundDrawable(defaultIcon);
			}
			holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads mNicks at click time with the captured position, so it follows
					// whatever array the adapter holds then.
					if (mMap.get(mNicks[position]) == null) {
						return;
					}
					Intent intent = new Intent();
					// Opens an activity by explicit package and class name, passing the friend's
					// user id and avatar path.
					intent.setClassName("com.ceyugolf",
							"com.ceyugolf.Friend_xinxiActivity");
					intent.putExtra("f_uid",
							mMap.get(mNicks[position]).getU_id());
					intent.putExtra("avatar",
							mMap.get(mNicks[position]).getAvatar());
					mActivity.startActivity(intent);
				}
			});
			holder.tvNick.setText(nickName);
			holder.chooice.setBackgroundResource(R.drawable.btn_yellow_m_selector);
			holder.chooice.setText("删除");
			// The delete button is visible only while the model's isdelete flag is true, which the
			// touch listener below sets and clears.
			if (mMap.get(mNicks[position]) != null
					&& mMap.get(mNicks[position]).isIsdelete()) {
				holder.chooice.setVisibility(View.VISIBLE);
			} else {
				holder.chooice.setVisibility(View.GONE);
			}
			holder.chooice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The nick is captured at click time, so the removal targets that name even if
					// the array shifts before the response arrives.
					final String nick = mNicks[position];
					TaskManagerFactory.createDataTaskManager().addTask(
							new ITask() {
								@Override
								public void onTaskNumChanged(int num) {

								}

								@Override
								public void execute() {
									// Sends the app id, the signed-in user's id and the friend's
									// id; the map entry for nick must still exist when execute
									// runs.
									String result = IMNetUtil.friend_remove(
											mActivity, IMToolsUtil.app_id,
											IMSharedUtil
													.getUserId(mActivity),
											mMap.get(nick)
													.getU_id(), null);
									final BaseBean bean = IMParserJson
											.base(result);
									// The map, array and adapter are updated only inside this
									// posted runnable, on the handler's thread.
									handler.post(new Runnable() {
										@Override
										public void run() {
											// An errcode of 0 counts as success; a null bean from
											// unparsable output shows the failure toast and leaves
											// the data unchanged.
											if (bean != null
													&& bean.getErrcode() == 0) {
												// The entry is looked up by nick, because the
												// position may have shifted since the click.
												mMap.remove(nick);
												// indexOf returns -1 when the nick is already gone,
												// and the array is then left untouched.
												int index = Arrays.asList(mNicks).indexOf(nick);
												if (index >= 0) {
													mNicks = removeString(
															mNicks, index);
												}
												notifyDataSetChanged();
												Toast.makeText(mActivity,
														"删除成功",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												Toast.makeText(mActivity,
														"删除失败",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									});
								}
							});
				}
			});
			// Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener;
			// ACTION_CANCEL arrives when a parent view takes the gesture over.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.i("TAG", "-------------=============" + event.getAction());
					boolean diff = false;
					switch (event.getAction()) {
					// Each press first hides this row's delete button, then records the press X in
					// the shared downX field.
					case MotionEvent.ACTION_DOWN:
						diff = true;
						downX = event.getX();
						if (mMap.get(mNicks[position]) != null) {
							mMap.get(mNicks[position]).setIsdelete(false);
							notifyDataSetChanged();
						}
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_CANCEL:
						// a swipe to the right reveals the delete button
						upX = event.getX();
						// Pressing at x = 100 and cancelling at x = 150 gives -50, below -20, so
						// the button shows; a difference between -20 and 20 changes nothing.
						if (downX - upX < -20) {
							diff = true;
							if (mMap.get(mNicks[position]) != null) {
								mMap.get(mNicks[position]).setIsdelete(true);
								notifyDataSetChanged();
							}
						} else if (downX - upX > 20) {
							diff = false;
						}
						break;
					}
					return diff;
				}
			});
		}
		return convertView;
	}

	/**
	 * Shared by all rows, so a touch on any row overwrites the values another row recorded.
	 */
	private float downX;
	private float upX;

	/**
	 * Returns a copy without the element at position, e.g. ["a","b","c"] with position 1 gives
	 * ["a","c"]; position must be a valid index, which the caller ensures by checking indexOf
	 * first.
	 */
	private String[] removeString(String[] args, int position) {
		String[] newargs = new String[args.length - 1];
		int i2 = 0;
		for (int i = 0; i < args.length; i++) {
			if (i == position)
				continue;
			newargs[i2] = args[i];
			i2++;
		}
		return newargs;
	}

	static class ViewHolder {
		TextView tvNew;
		TextView tvCatalog;
		ImageView ivAvatar;
		TextView tvNick;
		TextView chooice;
	}

	public int getPositionForSection(int section) {
		// section is compared as a character code: '#' maps to position 0, any other letter to the
		// first nick whose uppercase pinyin initial matches, and -1 when none does.
		if (section != '#') {
			for (int i = 0; i < mNicks.length; i++) {
				String l = PingYinUtil.converterToFirstSpell(
						mNicks[i]).substring(0, 1);
				char firstChar = l.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		} else {
			return 0;
		}
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}
}
