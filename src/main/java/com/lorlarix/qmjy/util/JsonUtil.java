/*
 * Reads text files from assets and turns worktype.json into a map from code to name, sorted by
 * code.
 */
package com.lorlarix.qmjy.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 读取assets中的json数据
 */
public class JsonUtil {

	/**
	 * 读出assets中的文件，读取失败时返回空串
	 */
	public static String getFromAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// The bytes are gathered first and decoded once, so a UTF-8 character split across two
			// 4096-byte reads stays whole.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 工种表：编号 -> 名称，按编号排序
	 */
	public static Map<String, String> getWorkType(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// A missing file gives an empty string, which makes this throw; the catch then returns
			// whatever entries were already added, sorted.
			JSONObject json = new JSONObject(getFromAssets(context, "worktype.json"));
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sortMapByKey(map);
	}

	/**
	 * 按key排序，返回LinkedHashMap
	 */
	public static Map<String, String> sortMapByKey(Map<String, String> map) {
		// Keys sort as strings, so "10" comes before "2"; the LinkedHashMap keeps that order when
		// iterated.
		return new LinkedHashMap<String, String>(new TreeMap<String, String>(map));
	}
}
