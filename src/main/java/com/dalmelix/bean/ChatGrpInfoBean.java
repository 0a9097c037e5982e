/*
 * Carries one group id string on top of what BaseBean holds.
 */
package com.dalmelix.bean;

/**
 * 获取群组详情
 * @ClassName: ChatGrpInfoBean
 *
 */
public class ChatGrpInfoBean extends BaseBean {
	 private String chat_grp_id;//返回新建的群组ID

	public String getChat_grp_id() {
		return chat_grp_id;
	}

	public void setChat_grp_id(String chat_grp_id) {
		this.chat_grp_id = chat_grp_id;
	}
}
