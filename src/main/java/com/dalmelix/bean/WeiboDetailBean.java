/*
 * Response for one weibo: author, text, time, up to nine pictures, comments, the users who liked
 * it, and whether the current user liked it. Pictures are nine separate fields, pic1 to pic9,
 * rather than a list, so a reader checks each of the nine getters in turn.
 */
package com.dalmelix.bean;

import com.dalmelix.model.CommentModel;
import com.dalmelix.model.LikeModel;

import java.util.List;

/**
 * 微博详细: 内容、图片、评论和点赞的人
 */
public class WeiboDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String avatar;
	private String u_name;
	private String content;
	private String publish_time;
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String pic5;
	private String pic6;
	private String pic7;
	private String pic8;
	private String pic9;
	/**
	 * Kept apart from the comment list; nothing here keeps the count and the list size in step.
	 */
	private int comment_num;
	private List<CommentModel> comment;
	private List<LikeModel> like;
	/**
	 * The only field with a setter, so a like toggle can be shown locally without reloading the
	 * detail.
	 */
	private int is_like;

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
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public String getPic4() {
		return pic4;
	}

	public String getPic5() {
		return pic5;
	}

	public String getPic6() {
		return pic6;
	}

	public String getPic7() {
		return pic7;
	}

	public String getPic8() {
		return pic8;
	}

	public String getPic9() {
		return pic9;
	}

	public int getComment_num() {
		return comment_num;
	}

	public List<CommentModel> getComment() {
		return comment;
	}

	public List<LikeModel> getLike() {
		return like;
	}

	public int getIs_like() {
		return is_like;
	}

	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}

}
