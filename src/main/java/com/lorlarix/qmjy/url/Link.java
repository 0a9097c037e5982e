/*
 * Holds endpoint address strings as public constants that other classes can reference.
 */
package com.lorlarix.qmjy.url;

public class Link {
	
	public static final String URL_ROOT = "";
	
	public static final String COMPANY_URL = "http://api.company.example/ybnapi.php";
	
	public static final String DASHANG_URL = "http://reward.example/interface.php";

}
