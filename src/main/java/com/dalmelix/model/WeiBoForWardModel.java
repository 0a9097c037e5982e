/*
 * The forwarded original post, built in one step by its constructor. The nine picture arguments
 * are packed in order into one array. getPic1 to getPic9 read indexes 0 to 8, so the same getter
 * names as on WeiboModel work here too.
 */
package com.dalmelix.model;

import java.io.Serializable;

/**
 * 被转发的原微博
 */
public class WeiBoForWardModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String weibo_id;
	private String avatar;
	private String u_name;
	private String content;
	private String publish_time;
	/**
	 * Always exactly nine slots; a picture passed as null stays null in its slot.
	 */
	private String[] pics;

	public WeiBoForWardModel(String weibo_id, String avatar, String u_name, String content, String publish_time,
			String pic1, String pic2, String pic3, String pic4, String pic5, String pic6, String pic7, String pic8,
			String pic9) {
		this.weibo_id = weibo_id;
		this.avatar = avatar;
		this.u_name = u_name;
		this.content = content;
		this.publish_time = publish_time;
		// For example, pic3 lands in pics[2] and comes back from getPic3.
		this.pics = new String[] { pic1, pic2, pic3, pic4, pic5, pic6, pic7, pic8, pic9 };
	}

	public String getWeibo_id() {
		return weibo_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getU_name() {
		return u_name;
	}

	public String getContent() {
		return content;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public String getPic1() {
		return pics[0];
	}

	public String getPic2() {
		return pics[1];
	}

	public String getPic3() {
		return pics[2];
	}

	public String getPic4() {
		return pics[3];
	}

	public String getPic5() {
		return pics[4];
	}

	public String getPic6() {
		return pics[5];
	}

	public String getPic7() {
		return pics[6];
	}

	public String getPic8() {
		return pics[7];
	}

	public String getPic9() {
		return pics[8];
	}

}
