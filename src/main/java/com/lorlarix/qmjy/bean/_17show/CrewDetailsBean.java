/*
 * Pairs a String rst with an ArrayList of CrewDetailsItem in data. The getter returns the same
 * list object that was set, so changes made through it show up in this bean, and data is null
 * until set.
 */
package com.lorlarix.qmjy.bean._17show;

import java.io.Serializable;
import java.util.ArrayList;

public class CrewDetailsBean implements Serializable {

	private static final long serialVersionUID = -4822103286866729362L;
	
 	private String rst;
	
	private ArrayList<CrewDetailsItem> data;
	
	public ArrayList<CrewDetailsItem> getData() {
		return data;
	}

	public void setData(ArrayList<CrewDetailsItem> data) {
		this.data = data;
	}

	public String getRst() {
		return rst;
	}

	public void setRst(String rst) {
		this.rst = rst;
	}
	
	
}
