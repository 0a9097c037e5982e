/*
 * Parses yyyy-MM-dd strings into Date and turns a birthday into a whole-year age through
 * ToolsUtil.
 */
package com.lorlarix.qmjy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * "yyyy-MM-dd"转为Date，格式不对时返回null
	 */
	public static Date getDateToTimeStr(String time) {
		if (time == null) {
			return null;
		}
		try {
			// Creates a fresh SimpleDateFormat per call because instances are not thread-safe;
			// parse reads from the start of the string and ignores any trailing text.
			return new SimpleDateFormat("yyyy-MM-dd").parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 由生日算出周岁，生日为空或格式不对时为0
	 */
	public static int getAgeByBirthday(String birthday) {
		Date date = getDateToTimeStr(birthday);
		return date == null ? 0 : ToolsUtil.getAgeByBirthday(date);
	}
}
