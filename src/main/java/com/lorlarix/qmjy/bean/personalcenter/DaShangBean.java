/*
 * Holds one record of five String fields with plain accessors and a toString that names every
 * field. It implements Serializable without a declared serialVersionUID. The JVM therefore derives
 * one from the class shape, and adding or removing a field makes streams written before the change
 * unreadable.
 */
package com.lorlarix.qmjy.bean.personalcenter;

import java.io.Serializable;

public class DaShangBean implements Serializable {
	private String usrid;				//大赏者ID
	private String touxiang_lj;			//头像路径 
	private String xingming;			//大赏者名字
	/**
	 * change_amount is a String. Summing or comparing amounts needs parsing, and nothing here
	 * checks its format.
	 */
	private String change_amount;		//变更金额
	private String insert_time;			//赏时间
	
	
	
	/**
	 * Concatenates all five fields in declaration order. An unset field prints as null, e.g.
	 * usrid=null.
	 */
	@Override
	public String toString() {
		return "DaShangBean [usrid=" + usrid + ", touxiang_lj=" + touxiang_lj
				+ ", xingming=" + xingming + ", change_amount=" + change_amount
				+ ", insert_time=" + insert_time + "]";
	}
	
	public String getUsrid() {
		return usrid;
	}
	public void setUsrid(String usrid) {
		this.usrid = usrid;
	}
	public String getTouxiang_lj() {
		return touxiang_lj;
	}
	public void setTouxiang_lj(String touxiang_lj) {
		this.touxiang_lj = touxiang_lj;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	public String getChange_amount() {
		return change_amount;
	}
	public void setChange_amount(String change_amount) {
		this.change_amount = change_amount;
	}
	public String getInsert_time() {
		return insert_time;
	}
	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}
	
	
}
