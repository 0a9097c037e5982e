/*
 * A ListView-based picker that shows wheelSize rows of mItemH each, with the middle row as the
 * selection. The adapter maps list positions to data indexes. Scroll callbacks recompute the
 * centered data index and recolor the text, and when scrolling stops the list snaps so a row edge
 * lies at the top. onSelected records the index and notifies the listener. If a wheel is joined,
 * onSelected also replaces that wheel's data with the list stored under the selected item's
 * string. The row height is measured once from a sample row and sets the view's total height.
 */
package com.lorlarix.qmjy.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlarix.qmjy.wheelview.adapter.BaseWheelAdapter;
import com.lorlarix.qmjy.wheelview.graphics.DrawableFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 滚轮选择器：显示wheelSize行，停止滚动时对齐到整行，中间一行为选中项
 */
public class WheelView<T> extends ListView implements IWheelView<T> {

	public enum Skin {
		Common, Holo, None
	}

	public static class WheelViewStyle {
		public int backgroundColor = Color.WHITE;
		public int textColor = Color.GRAY;
		public int selectedTextColor = Color.BLACK;
	}

	public interface OnWheelItemSelectedListener<T> {
		void onItemSelected(int position, T t);
	}

	private int mItemH;
	private int mWheelSize = WHEEL_SIZE;
	private boolean mLoop = LOOP;
	private List<T> mList = new ArrayList<T>();
	/**
	 * The data index of the centered item, or -1 before anything is selected. onSelected skips
	 * repeats of the same index.
	 */
	private int mCurrentPosition = -1;
	private Skin mSkin = Skin.None;
	private WheelViewStyle mStyle = new WheelViewStyle();
	private BaseWheelAdapter<T> mWheelAdapter;
	private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
	private WheelView mJoinWheelView;
	/**
	 * Lists for the joined wheel, keyed by String.valueOf of this wheel's items.
	 */
	private HashMap<String, List<T>> mJoinMap;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With no divider, selector, scrollbar or overscroll glow, rows sit exactly mItemH apart
		// and only the skin marks the selection.
		setVerticalScrollBarEnabled(false);
		setDivider(null);
		setDividerHeight(0);
		setCacheColorHint(Color.TRANSPARENT);
		setSelector(android.R.color.transparent);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					alignToItem();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Runs on every scroll frame, so the listener can fire several times in one fling
				// as the centered item changes.
				refreshCurrentPosition();
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row scrolls its data index into the middle; padding rows give -1 and
				// are ignored.
				int index = mWheelAdapter.getDataPosition(position);
				if (index >= 0) {
					setSelection(index);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The row height is measured once from the row at position wheelSize/2, which is data item
		// 0 when not looping. It is reset only when a new adapter is set.
		if (mItemH == 0 && mWheelAdapter != null && mWheelAdapter.getCount() > 0) {
			View child = mWheelAdapter.getView(mWheelSize / 2, null, this);
			if (child.getLayoutParams() == null) {
				child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// An unspecified height lets the row report its natural height.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mItemH = child.getMeasuredHeight();
		}
		if (mItemH > 0) {
			// The height becomes exactly wheelSize rows, whatever the layout asked for; 5 rows of
			// 45 pixels give 225.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemH * mWheelSize, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skin drawables are built for a fixed size, so a new size needs a new background.
		refreshBackground();
	}

	@Override
	public void setLoop(boolean loop) {
		mLoop = loop;
		if (mWheelAdapter != null) {
			mWheelAdapter.setLoop(loop);
			reselect();
		}
	}

	@Override
	public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
		mWheelAdapter = adapter;
		adapter.setLoop(mLoop);
		adapter.setWheelSize(mWheelSize);
		adapter.setData(mList);
		// Forces onMeasure to measure the row height again from the new adapter's rows.
		mItemH = 0;
		setAdapter(adapter);
		reselect();
	}

	@Override
	public void setWheelData(List<T> data) {
		mList = data;
		// Resetting to -1 makes reselect start the new data at item 0, and makes onSelected fire
		// even if the index stays the same.
		mCurrentPosition = -1;
		if (mWheelAdapter != null) {
			mWheelAdapter.setData(data);
			reselect();
		}
	}

	@Override
	public void setWheelSize(int wheelSize) {
		mWheelSize = wheelSize;
		if (mWheelAdapter != null) {
			mWheelAdapter.setWheelSize(wheelSize);
			reselect();
		}
		// The view's height depends on wheelSize, so layout must run again.
		requestLayout();
	}

	@Override
	public void setWheelClickable(boolean wheelClickable) {
		if (mWheelAdapter != null) {
			mWheelAdapter.setClickable(wheelClickable);
		}
	}

	@Override
	public void join(WheelView joinw) {
		mJoinWheelView = joinw;
	}

	@Override
	public void joinDatas(HashMap<String, List<T>> wheelDatas) {
		mJoinMap = wheelDatas;
	}

	public void setSkin(Skin skin) {
		mSkin = skin;
		refreshBackground();
	}

	public void setStyle(WheelViewStyle style) {
		mStyle = style;
		refreshBackground();
		refreshTextColors();
	}

	public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
		mOnWheelItemSelectedListener = listener;
	}

	/**
	 * 选中第selection项并滚到中间
	 */
	@Override
	public void setSelection(int selection) {
		if (mList.isEmpty()) {
			return;
		}
		int top = selection;
		if (mLoop) {
			// Looping places the target near the middle of the huge virtual list: the largest
			// multiple of the data size not above MAX_VALUE/2, plus selection, minus wheelSize/2
			// so the item lands in the center row. With 10 items, selection 3 and wheelSize 5,
			// that is 1073741820+3-2. Without looping, the padding rows already center data index
			// selection when position selection is at the top.
			top = Integer.MAX_VALUE / 2 / mList.size() * mList.size() + selection - mWheelSize / 2;
		}
		super.setSelection(top);
		// The selection is reported at once rather than waiting for a scroll callback.
		onSelected(selection);
	}

	public int getmCurrentPosition() {
		return mCurrentPosition;
	}

	public T getSelectionItem() {
		// Returns null before any selection.
		return mCurrentPosition < 0 ? null : mList.get(mCurrentPosition);
	}

	private void reselect() {
		if (!mList.isEmpty()) {
			// Keeps the current index while it still fits the data; otherwise it falls back to
			// item 0.
			setSelection(mCurrentPosition < 0 || mCurrentPosition >= mList.size() ? 0 : mCurrentPosition);
		}
	}

	private int getTopPosition() {
		View first = getChildAt(0);
		int top = getFirstVisiblePosition();
		// The first row counts as gone once more than half of it has scrolled off, which matches
		// the row that alignToItem snaps to.
		if (first != null && mItemH > 0 && -first.getTop() > mItemH / 2) {
			top++;
		}
		return top;
	}

	private void alignToItem() {
		View first = getChildAt(0);
		if (first == null || mItemH == 0 || first.getTop() == 0) {
			return;
		}
		int top = first.getTop();
		// Snaps to the nearer row edge in 50 ms. With 40-pixel rows and the first row's top at
		// -25, it scrolls 15 further to bring the next row to the top. With the top at -10, it
		// scrolls back by 10 instead.
		smoothScrollBy(-top > mItemH / 2 ? mItemH + top : top, 50);
	}

	private void refreshCurrentPosition() {
		if (mWheelAdapter == null || getChildCount() == 0 || mList.isEmpty()) {
			return;
		}
		// The centered data index is the top position plus wheelSize/2, mapped through the
		// adapter. Padding rows give -1 and leave the selection unchanged.
		int index = mWheelAdapter.getDataPosition(getTopPosition() + mWheelSize / 2);
		if (index >= 0) {
			onSelected(index);
		}
		refreshTextColors();
	}

	@SuppressWarnings("unchecked")
	private void onSelected(int index) {
		if (index == mCurrentPosition) {
			return;
		}
		mCurrentPosition = index;
		T item = mList.get(index);
		if (mOnWheelItemSelectedListener != null) {
			mOnWheelItemSelectedListener.onItemSelected(index, item);
		}
		if (mJoinWheelView != null && mJoinMap != null) {
			// Gives the joined wheel the list stored under the selected item's string. Through
			// setWheelData, that wheel then selects its item 0.
			mJoinWheelView.setWheelData(mJoinMap.get(String.valueOf(item)));
		}
	}

	private void refreshTextColors() {
		// The child index of the centered row among the visible children; with wheelSize 5 and the
		// list snapped, it is 2.
		int selected = getTopPosition() + mWheelSize / 2 - getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			setTextColor(getChildAt(i), i == selected ? mStyle.selectedTextColor : mStyle.textColor);
		}
	}

	/**
	 * Recurses into view groups so every TextView in a row gets the color, as in
	 * SimpleWheelAdapter's icon-and-label layout.
	 */
	private void setTextColor(View view, int color) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTextColor(group.getChildAt(i), color);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void refreshBackground() {
		// Skipped until both the width and the row height are known; onSizeChanged calls it again
		// after layout.
		if (getWidth() > 0 && mItemH > 0) {
			setBackgroundDrawable(DrawableFactory.createDrawable(mSkin, getWidth(), getHeight(), mStyle,
					mWheelSize, mItemH));
		}
	}
}
