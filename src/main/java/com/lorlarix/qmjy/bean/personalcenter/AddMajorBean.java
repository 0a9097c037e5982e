/*
 * Holds ten String fields with plain accessors that store and return values as given. It extends
 * nothing and implements no interface, so it is not Serializable on its own. Every field starts
 * null.
 */
package com.lorlarix.qmjy.bean.personalcenter;

public class AddMajorBean {

	private String userid;
	private String auid;
	private String juzuid;
	/**
	 * endtime, dangqifrom and dangqito are Strings. Comparing them as times needs parsing, because
	 * nothing here checks their order or format.
	 */
	private String endtime;
	private String title;
	private String didian;
	private String gongzhong;
	private String dangqifrom;
	private String dangqito;
	private String content;
	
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
	public String getJuzuid() {
		return juzuid;
	}
	public void setJuzuid(String juzuid) {
		this.juzuid = juzuid;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDidian() {
		return didian;
	}
	public void setDidian(String didian) {
		this.didian = didian;
	}
	public String getGongzhong() {
		return gongzhong;
	}
	public void setGongzhong(String gongzhong) {
		this.gongzhong = gongzhong;
	}
	public String getDangqifrom() {
		return dangqifrom;
	}
	public void setDangqifrom(String dangqifrom) {
		this.dangqifrom = dangqifrom;
	}
	public String getDangqito() {
		return dangqito;
	}
	public void setDangqito(String dangqito) {
		this.dangqito = dangqito;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
