/*
 * A HashMap whose constructor seeds "a" and "btn" from its arguments and adds a fixed "app" entry.
 */
package com.lorlarix.qmjy.bean;

import java.util.HashMap;

/**
 * 自定义一个映射 便于添加一些额外的key-value对
 *
 */
public class MyMap extends HashMap<String, Object>{
	public MyMap(String a,String btn){
		super();
		put("a", a);
		put("btn", btn);
		put("app", "IT");
	}

	@Override
	public String toString() {
		return "MyMap [values()=" + values() + "]";
	}
}
