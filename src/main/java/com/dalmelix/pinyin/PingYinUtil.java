/*
 * Turns Chinese text into the first letters of its pinyin readings, for sorting names.
 */
package com.dalmelix.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {

	/**
	 * 汉字转成拼音首字母(小写), 其他字符不变, 如 "张三abc" 得 "zsabc"
	 */
	public static String converterToFirstSpell(String chines) {
		// Lowercase output without tones, so the first character of each reading is a plain
		// letter.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : chines.toCharArray()) {
			String[] spells = null;
			// Characters up to 128 skip the lookup. Others with no reading come back null and are
			// copied unchanged.
			if (c > 128) {
				try {
					spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			}
			if (spells != null && spells.length > 0) {
				// For a character with several readings, only the first reading is used.
				sb.append(spells[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
