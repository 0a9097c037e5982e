/*
 * Wraps a list of JianLiArrayBean records on BaseBean, exposed through one accessor pair that
 * stores and returns the list by reference.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import com.lorlarix.qmjy.bean.BaseBean;

import java.util.List;

/**
 * 搜索简历
 * 
 * 
 *
 */
public class SearchJianLiByConditiaoListBean extends BaseBean {


	/**
	 * Java serialization compares this fixed value when it reads an instance back, so changing it
	 * makes earlier stored forms unreadable.
	 */
	private static final long serialVersionUID = 676876988868L;

	private List<JianLiArrayBean> datas;

	public List<JianLiArrayBean> getDatas() {
		return datas;
	}

	public void setDatas(List<JianLiArrayBean> datas) {
		this.datas = datas;
	}

}
