/*
 * Loads the province and city table from region.json once and serves it from static fields: a
 * province list, a map from province code to city list, and a map from city code to name.
 * readRegionsFromAsset must run before any lookup returns data. It builds everything in locals and
 * swaps them in only after the whole file parses.
 */
package com.lorlarix.qmjy.util;

import com.yixia.camera.demo.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市数据，从assets/region.json读取
 */
public class FileUtil {

	/**
	 * 城市编号 -> 城市名
	 */
	public static Map<String, String> regionMap = new HashMap<String, String>();
	/**
	 * Also acts as the loaded flag: once it is non-empty, later reads return at once.
	 */
	public static List<Region> allProvincesList = new ArrayList<Region>();
	private static Map<String, List<Region>> citysMap = new HashMap<String, List<Region>>();

	public static void readRegionsFromAsset() {
		// If the file yields no provinces, the list stays empty and every call reads the file
		// again.
		if (!allProvincesList.isEmpty()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		List<Region> provinces = new ArrayList<Region>();
		Map<String, List<Region>> citys = new HashMap<String, List<Region>>();
		try {
			// On a read failure getFromAssets returns an empty string, which makes JSONArray throw
			// and lands in the catch.
			JSONArray array = new JSONArray(JsonUtil.getFromAssets(BaseApplication.getContext(), "region.json"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject p = array.getJSONObject(i);
				Region province = new Region(p.getString("code"), p.getString("value"));
				List<Region> list = new ArrayList<Region>();
				JSONArray cityArray = p.getJSONArray("citys");
				for (int j = 0; j < cityArray.length(); j++) {
					JSONObject c = cityArray.getJSONObject(j);
					Region city = new Region(c.getString("code"), c.getString("value"));
					list.add(city);
					// Only cities go into regionMap, and a repeated city code keeps the last name
					// read.
					map.put(city.getCode(), city.getValue());
				}
				provinces.add(province);
				citys.put(province.getCode(), list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning here leaves the earlier maps and list untouched, so a partly parsed file
			// never shows.
			return;
		}
		citysMap = citys;
		regionMap = map;
		allProvincesList = provinces;
	}

	public static List<Region> getCitysByProvinceCode(String code) {
		// Returns null for an unknown province code, or before loading has run.
		return citysMap.get(code);
	}

	public static class Region {
		private String code;
		private String value;

		public Region(String code, String value) {
			this.code = code;
			this.value = value;
		}

		public String getCode() {
			return code;
		}

		public String getValue() {
			return value;
		}
	}
}
