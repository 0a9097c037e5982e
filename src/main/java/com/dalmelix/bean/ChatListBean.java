/*
 * Holds the chat list response in two parts, single chats and group chats, each with a count and a
 * list of ChatModel entries. Because it does not extend BaseBean, it carries its own errcode and
 * err_info.
 */
package com.dalmelix.bean;

import com.dalmelix.model.ChatModel;

import java.util.ArrayList;

/**
 * 聊天列表的 结构封装类
 *
 */
public class ChatListBean {

	private String errcode;
	private String err_info;
	/**
	 * chat_num and chat_grp_num are separate values and are not kept in step with the sizes of
	 * chat and chat_grp.
	 */
	private int chat_num;
	private ArrayList<ChatModel> chat;
	private int chat_grp_num;
	private ArrayList<ChatModel> chat_grp;

	/**
	 * Prints every field, including both lists through their own toString, which is useful for
	 * logging a whole response.
	 */
	@Override
	public String toString() {
		return "ChatListBean [errcode=" + errcode + ", err_info=" + err_info + ", chat_num=" + chat_num + ", chat="
				+ chat + ", chat_grp_num=" + chat_grp_num + ", chat_grp=" + chat_grp + "]";
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErr_info() {
		return err_info;
	}

	public void setErr_info(String err_info) {
		this.err_info = err_info;
	}

	public int getChat_num() {
		return chat_num;
	}

	public void setChat_num(int chat_num) {
		this.chat_num = chat_num;
	}

	public ArrayList<ChatModel> getChat() {
		return chat;
	}

	public void setChat(ArrayList<ChatModel> chat) {
		this.chat = chat;
	}

	public ArrayList<ChatModel> getChat_grp() {
		return chat_grp;
	}

	public void setChat_grp(ArrayList<ChatModel> chat_grp) {
		this.chat_grp = chat_grp;
	}

	public int getChat_grp_num() {
		return chat_grp_num;
	}

	public void setChat_grp_num(int chat_grp_num) {
		this.chat_grp_num = chat_grp_num;
	}

}
