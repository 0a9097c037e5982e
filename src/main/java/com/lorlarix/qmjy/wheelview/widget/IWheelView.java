/*
 * Contract for a generic wheel picker fed by an adapter or a plain list, with setters for looping,
 * visible-item count and clickability, and join, which takes another WheelView. Its constants are
 * 3, false and false.
 */
package com.lorlarix.qmjy.wheelview.widget;

import com.lorlarix.qmjy.wheelview.adapter.BaseWheelAdapter;

import java.util.HashMap;
import java.util.List;

public interface IWheelView<T> {

	public static final int WHEEL_SIZE = 3;

	public static final boolean LOOP = false;

	public static final boolean CLICKABLE = false;

	void setLoop(boolean loop);

	void setWheelAdapter(BaseWheelAdapter<T> adapter);

	void setWheelData(List<T> data);

	void setWheelSize(int wheelSize);

	void setWheelClickable(boolean wheelClickable);

	void join(WheelView joinw);

	void joinDatas(HashMap<String, List<T>> wheelDatas);
}
