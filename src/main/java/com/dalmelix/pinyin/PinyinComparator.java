/*
 * Orders strings by their pinyin initials from PingYinUtil, ignoring case, with fixed entries
 * placed first.
 */
package com.dalmelix.pinyin;

import java.util.Comparator;

/**
 * 按拼音首字母排序; 以 "0" 开头的固定条目(新的朋友等)保持原来的顺序排在最前
 */
public class PinyinComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		boolean fixed1 = o1.startsWith("0");
		boolean fixed2 = o2.startsWith("0");
		if (fixed1 || fixed2) {
			// Two fixed entries compare equal, so a stable sort keeps their order.
			return fixed1 == fixed2 ? 0 : (fixed1 ? -1 : 1);
		}
		int result = PingYinUtil.converterToFirstSpell(o1).toLowerCase()
				.compareTo(PingYinUtil.converterToFirstSpell(o2).toLowerCase());
		// Ties in initials fall back to comparing the raw strings. For example, "张" and "周" both
		// give "z" and are then ordered by char value.
		return result != 0 ? result : o1.compareTo(o2);
	}
}
