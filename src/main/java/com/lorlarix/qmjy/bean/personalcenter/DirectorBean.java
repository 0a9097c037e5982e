/*
 * Holds three Strings and an Android Bitmap for one entry, with plain accessors. It extends
 * nothing and implements no interface, and every field starts null.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import android.graphics.Bitmap;

public class DirectorBean {

	private String actorXuqiu;
	private String actorName;
	private String time;
	/**
	 * actorHeader keeps the Bitmap instance itself. getActorHeader returns that same object, not a
	 * copy.
	 */
	private Bitmap actorHeader;
	public Bitmap getActorHeader() {
		return actorHeader;
	}
	public void setActorHeader(Bitmap actorHeader) {
		this.actorHeader = actorHeader;
	}
	public String getActorXuqiu() {
		return actorXuqiu;
	}
	public void setActorXuqiu(String actorXuqiu) {
		this.actorXuqiu = actorXuqiu;
	}
	public String getActorName() {
		return actorName;
	}
	public void setActorName(String actorName) {
		this.actorName = actorName;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
	
}
