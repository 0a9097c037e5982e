/*
 * Serializable holder for one comment: time, comment id, author id, avatar, name, reply target id
 * and content, all strings with plain accessors.
 */
package com.dalmelix.model;

import java.io.Serializable;

public class CommentModel implements Serializable {
	private static final long serialVersionUID = 7436763997635183588L;
	
	/**
	 * The time is kept as an unparsed string, so ordering comments by it depends on the string
	 * format used by whoever sets it.
	 */
	private String wd_time;
	private String comment_id;		//评论id
	private String u_id;					//用户id
	private String avatar;				//用户头像
	private String u_name;		//用户昵称
	/**
	 * May be null for a comment that answers no one; no check is done here.
	 */
	private String reply_id;					//回复id
	private String content;					//回复内容

	public String getWd_time() {
		return wd_time;
	}
	public void setWd_time(String wd_time) {
		this.wd_time = wd_time;
	}
	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getU_name() {
		return u_name;
	}
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
	public String getReply_id() {
		return reply_id;
	}
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
