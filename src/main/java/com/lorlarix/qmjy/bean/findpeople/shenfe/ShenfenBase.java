/*
 * Response carrying a list of ShenfenData under data, beside rst; FindPeopleAdapter1 renders these
 * items.
 */
package com.lorlarix.qmjy.bean.findpeople.shenfe;

import com.lorlarix.qmjy.bean.BaseBean;
import java.util.List;

public class ShenfenBase extends BaseBean {
	private List<ShenfenData> data;

	public List<ShenfenData> getData() {
		return data;
	}

	public void setData(List<ShenfenData> data) {
		this.data = data;
	}
}
