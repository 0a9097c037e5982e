/*
 * Popup holding a date picker, plus a 24-hour time picker when isShowDatePicker is true, that
 * hands the chosen value to an OnConfirmListener as text. Each constructor inflates popwin_date,
 * sets a wrap-content height and then calls initView, which wires the pickers and buttons and
 * installs mView as content last. Confirm formats the value and dismisses; cancel only dismisses.
 */
package com.lorlarix.qmjy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorlarix.qmjy.R;

import java.util.Calendar;

public class DatePopwin extends BasePopupWindow implements View.OnClickListener {

	private Context mContext;

	private DatePicker mDatePicker;
	private TimePicker mTimePicker;

	private View mView;

	private OnConfirmListener mConfirmListener;

	private boolean isShowDatePicker = true;

	/**
	 * Epoch milliseconds. Zero, which the two-argument constructor leaves in place, gives the date
	 * picker no lower bound.
	 */
	private long minDate;
	
	private TextView title;

	public DatePopwin(Context context, OnConfirmListener listener) {
		super();
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.popwin_date, null);
		mConfirmListener = listener;
		setAtrributes();
		initView(context);
	}

	public DatePopwin(Context context, OnConfirmListener listener, boolean showDatePicker, long minDate) {
		super();
		mContext = context;
		this.minDate = minDate;
		mView = LayoutInflater.from(context).inflate(R.layout.popwin_date, null);
		title=(TextView) mView.findViewById(R.id.tv_titlex);
		title.setText("请选择时间1");
		
		mView = LayoutInflater.from(context).inflate(R.layout.popwin_date, null);
		mConfirmListener = listener;
		isShowDatePicker = showDatePicker;
		setAtrributes();
		initView(context);
	}

	private void setAtrributes() {
		this.setHeight(LayoutParams.WRAP_CONTENT);
	}

	private void initView(Context context) {

		mDatePicker = (DatePicker) mView.findViewById(R.id.dp_birth);
		// The earliest pickable date is minDate moved forward one calendar year, keeping day,
		// month and time of day, so day 10 of month 3 becomes day 10 of month 3 of the next year.
		if (minDate > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(minDate);
			calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
			long min = calendar.getTimeInMillis();
			mDatePicker.setMinDate(min);
		}

		if (isShowDatePicker) {
			mTimePicker = (TimePicker) mView.findViewById(R.id.tp_birth);
			mTimePicker.setIs24HourView(true);
			mTimePicker.setVisibility(View.VISIBLE);
		}

		TextView tv_confirm = (TextView) mView.findViewById(R.id.tv_confirm);
		TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);

		tv_confirm.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		// The picker opens on today. Calendar months count from 0, which is why getTimeStr adds
		// one when it reads the month back.
		Calendar ca = Calendar.getInstance();
		mDatePicker.init(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH), null);
		mDatePicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setFocusable(true);
					v.setFocusableInTouchMode(true);
				}
			}
		});
		mDatePicker.setClickable(false);

		// ACTION_OUTSIDE reports a touch outside the popup. That touch dismisses the window and is
		// consumed, and other events pass on unhandled.
		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean flag = false;
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					flag = true;
				}
				return flag;
			}
		});
		setContentView(mView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_confirm:
			getTimeStr();
			break;
		}

	}

	/**
	 * Builds year-month-day without zero padding, then a space, then hour:minute only when the
	 * time picker is shown. For example, month index 0, day 5, hour 9 and minute 5 give a date
	 * ending in -1-5 followed by 9:5. Without the time part, the string ends in that space.
	 */
	private void getTimeStr() {
		String timeStr = "";
		int year = mDatePicker.getYear();
		int month = mDatePicker.getMonth() + 1;
		int day = mDatePicker.getDayOfMonth();

		timeStr = timeStr + year + "-" + month + "-" + day;

		timeStr += " ";

		if (isShowDatePicker && mTimePicker != null) {
			timeStr += (mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute());
		}
		dismiss();
		mConfirmListener.setTimeStr(timeStr);
	}

	public interface OnConfirmListener {
		public void setTimeStr(String timeStr);
	}

}
