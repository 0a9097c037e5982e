/*
 * Draws the letters # and A to Z in equal slots down the view. While the view is touched, it maps
 * the finger's height to a letter and scrolls sibling lists to that letter. selectSection looks at
 * the parent's direct children for list views, unwraps header adapters, and asks a SectionIndexer
 * for the letter's position. The pressed colour shows from the first touch through every move and
 * is cleared on up or cancel.
 */
package com.dalmelix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.SectionIndexer;

import com.dalmelix.R;

/**
 * 字母索引条: 按下某个字母时, 同一父布局里的列表(适配器实现 SectionIndexer)跳到该字母的第一行
 */
public class SideBar extends View {

	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(getResources().getColor(R.color.dalmelix_sidebar_text));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets one slot of height/27 pixels; for example, 540 px gives 20 px slots.
		float itemHeight = (float) getHeight() / LETTERS.length;
		// The text size is 80% of the slot height or of the width, whichever is smaller, so
		// letters fit both ways.
		mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits 20% of a slot above the slot's bottom edge.
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f,
					mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(0);
			return true;
		}
		setBackgroundColor(getResources().getColor(R.color.dalmelix_sidebar_pressed));
		// For example, y 100 on a 540 px bar gives index 5, the letter E. An index outside 0..26,
		// such as one from a finger dragged well below the bar, is ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index >= 0 && index < LETTERS.length) {
			selectSection(LETTERS[index]);
		}
		return true;
	}

	private void selectSection(char letter) {
		if (!(getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) instanceof AbsListView) {
				AbsListView list = (AbsListView) parent.getChildAt(i);
				Adapter adapter = list.getAdapter();
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				if (adapter instanceof SectionIndexer) {
					// getPositionForSection receives the letter's char code, for example 65 for A.
					// A negative result is skipped.
					int position = ((SectionIndexer) adapter).getPositionForSection(letter);
					if (position >= 0) {
						list.setSelection(position);
					}
				}
			}
		}
	}
}
