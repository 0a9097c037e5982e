/*
 * A serializable wheel item holding a drawable resource id, a name and a settable count. toString
 * returns the name, which WheelView uses as the key when looking up a joined wheel's data.
 */
package com.lorlarix.qmjy.wheelview.common;

import java.io.Serializable;

/**
 * 滚轮的一项：图标、文字和数量
 */
public class WheelData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private int count;

	public WheelData(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return name;
	}
}
