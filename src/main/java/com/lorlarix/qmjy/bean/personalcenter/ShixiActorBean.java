/*
 * Holds the director's actor requirement and a time as plain Strings; the time is neither parsed
 * nor checked here.
 */
package com.lorlarix.qmjy.bean.personalcenter;

/**
 * 接受邀请的演员
 */
public class ShixiActorBean {
	private String actor_xuqiu;//导演心目中演员的需求
	private String time;
	public String getActor_xuqiu() {
		return actor_xuqiu;
	}
	public void setActor_xuqiu(String actor_xuqiu) {
		this.actor_xuqiu = actor_xuqiu;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	

}
