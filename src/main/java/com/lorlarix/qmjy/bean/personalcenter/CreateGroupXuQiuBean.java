/*
 * Holds two groups of values with plain accessors. The first is ten String fields from userid to
 * zhuchuang. The second is display values: three Strings, three int counters and an Android
 * Bitmap. The class extends nothing and implements no interface. Its accessors appear in a
 * different order from the fields, so check the getter name rather than its position.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import android.graphics.Bitmap;

public class CreateGroupXuQiuBean {

	private String userid;
	private String auid;
	private String cont;
	private String title;
	/**
	 * page and pcnt are Strings, so any arithmetic with them needs parsing by the caller. Nothing
	 * here checks that they hold numbers.
	 */
	private String page;
	private String pcnt;
	private String usr;
	private String daoyan;
	private String gongsi;
	private String zhuchuang;
	
	private String name_user;
	private String time_dangqi;
	private String name_actor;
	/**
	 * These int counters start at 0, not null. An unset count therefore reads as 0 and cannot be
	 * told apart from a real zero.
	 */
	private int num_jianli;
	private int num_actor;
	private int num_major;
	/**
	 * user_head keeps the Bitmap object itself. getUser_head returns that same instance, not a
	 * copy, so anything done to it elsewhere shows here.
	 */
	private Bitmap user_head;
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getAuid() {
		return auid;
	}
	public void setAuid(String auid) {
		this.auid = auid;
	}
	public String getCont() {
		return cont;
	}
	public void setCont(String cont) {
		this.cont = cont;
	}
	public String getGongsi() {
		return gongsi;
	}
	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}
	public String getZhuchuang() {
		return zhuchuang;
	}
	public void setZhuchuang(String zhuchuang) {
		this.zhuchuang = zhuchuang;
	}
	public String getUsr() {
		return usr;
	}
	public void setUsr(String usr) {
		this.usr = usr;
	}
	public String getDaoyan() {
		return daoyan;
	}
	public void setDaoyan(String daoyan) {
		this.daoyan = daoyan;
	}
	public String getPcnt() {
		return pcnt;
	}
	public void setPcnt(String pcnt) {
		this.pcnt = pcnt;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public Bitmap getUser_head() {
		return user_head;
	}
	public void setUser_head(Bitmap user_head) {
		this.user_head = user_head;
	}
	public String getName_user() {
		return name_user;
	}
	public void setName_user(String name_user) {
		this.name_user = name_user;
	}
	public int getNum_jianli() {
		return num_jianli;
	}
	public void setNum_jianli(int num_jianli) {
		this.num_jianli = num_jianli;
	}
	public String getName_actor() {
		return name_actor;
	}
	public void setName_actor(String name_actor) {
		this.name_actor = name_actor;
	}
	public String getTime_dangqi() {
		return time_dangqi;
	}
	public void setTime_dangqi(String time_dangqi) {
		this.time_dangqi = time_dangqi;
	}
	public int getNum_actor() {
		return num_actor;
	}
	public void setNum_actor(int num_actor) {
		this.num_actor = num_actor;
	}
	public int getNum_major() {
		return num_major;
	}
	public void setNum_major(int num_major) {
		this.num_major = num_major;
	}
}
