/*
 * Holds the blacklist response: a count and a list of BlackModel entries, on top of what BaseBean
 * holds.
 */
package com.dalmelix.bean;

import com.dalmelix.model.BlackModel;

import java.util.ArrayList;

/**
 * 获取黑名单列表
 * @ClassName:  BlackListBean   
 *
 */
public class BlackListBean extends BaseBean{
	
	/**
	 * black_num is stored as received and is never checked against the size of black.
	 */
	private int black_num;//黑名单人数
	
	private ArrayList<BlackModel> black;

	public int getBlack_num() {
		return black_num;
	}

	public void setBlack_num(int black_num) {
		this.black_num = black_num;
	}

	public ArrayList<BlackModel> getBlack() {
		return black;
	}

	public void setBlack(ArrayList<BlackModel> black) {
		this.black = black;
	};
	
	

}
