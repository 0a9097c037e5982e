/*
 * Collects static text helpers: sex code mapping, phone checks and dialing, array lookup, Base64
 * wrappers, and a request signature. decodeMap builds that signature by serializing a map in
 * sorted-key order and appending KEY. It then passes the result through encryptString and byte2Hex
 * to get a lowercase SHA-256 hex string.
 */
package com.lorlarix.qmjy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class TextUtil {

	private static final String KEY = "YOUR_SIGN_KEY";


	/**
	 * 根据性别值（男，女）得到性别码
	 *
	 * @return 1为男；2为女；其他为0；空值返回""
	 */
	public static String getSexCodeByValue(String sexValue) {
		return TextUtils.isEmpty(sexValue) ? "" : (sexValue.equals("男") ? "1"
				: (sexValue.equals("女") ? "2" : "0"));
	}

	//1为男；2为女.->"男"/"女"
	public static String getSexValueByCode(String sexCode) {
		// sexCode must not be null; any value other than "1" or "2" yields "".
		return sexCode.equals("1") ? "男"
				: (sexCode.equals("2") ? "女" : "");
	}

	// 电话号码验证
	public static boolean verifyPhoneNumber(String mobiles) {
		// Must match the whole string: 11 digits beginning with 1. For example, "12345678901"
		// passes, while "+8612345678901" or any 10-digit value fails.
		String telRegex = "[1][0123456789]\\d{9}";
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		} else {
			return mobiles.matches(telRegex);
		}
	}

	/**
	 * @param str
	 * @return true:不为null且非空白 false:为null或空白
	 */
	public static boolean isNotNull(String str) {

		return str != null && str.trim().length() > 0;
	}
	/***
	 * <p>Title: callPhone </p>
	 * <p>Description: 拨打电话</p>
	 */

	public static void callPhone(Context context, String phoneNumber) {

		if (isNotNull(phoneNumber)) {
			// ACTION_CALL dials directly and needs the call-phone permission at runtime; blank
			// numbers are ignored without dialing.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNumber));
			context.startActivity(intent);
		}
	}
	//获得一个字符串在指定字符串数组中的下标
	public static int indexOf(String[] arrs,String item){
		int index = -1;
		if(arrs == null || arrs.length ==0){
			return index;
		}
		for(int i = 0;i < arrs.length;i++){
			// item must be non-null when the array is non-empty; the first match wins, and -1
			// means not found.
			if(item.equals(arrs[i])){
				index = i;
				break;
			}
		}
		return index;
	}
	//按键排序拼接key-value，追加密钥后做SHA-256签名
	public static String decodeMap(HashMap<String, Object> map) {

		if (map != null) {

			List<String> keys = new ArrayList<String>();

			for (String key : map.keySet()) {
				keys.add(key);
			}
			// Sorting makes the output independent of HashMap iteration order, so maps with equal
			// contents always produce the same signature.
			Collections.sort(keys);

			StringBuffer sb = new StringBuffer("{");
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);

				sb.append("\"" + key + "\"");
				sb.append(":");
				if (i == keys.size() - 1) {
					// Values go through string concatenation, so a null value becomes "null". For
					// example, {b=2, a=1} serializes to {"a":"1","b":"2"} before KEY is appended,
					// and an empty map serializes to {}.
					sb.append("\"" + map.get(key) + "\"");
				} else {
					sb.append("\"" + map.get(key) + "\",");
				}

			}
			sb.append("}");
			String decodeString = sb.toString() + KEY;
			decodeString = encryptString(decodeString);
			return decodeString;

		} else {
			return null;
		}
	}

	private static String encryptString(String decodeString) {

		String reString = null;

		if (isNotNull(decodeString)) {
			MessageDigest md;
			try {
				md = MessageDigest.getInstance("SHA-256");
				// getBytes() uses the platform default charset. Any exception is printed and the
				// method returns null, as it also does for blank input.
				byte[] message = decodeString.getBytes();
				md.update(message);
				reString = byte2Hex(md.digest());
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		return reString;
	}

	private static String byte2Hex(byte[] array) {

		String des = null;

		if (array != null && array.length != 0) {
			des = "";
			for (int i = 0; i < array.length; i++) {
				// Masking turns a signed byte into 0–255, so -1 becomes 255 and prints "ff".
				// Single hex digits are zero-padded, so 10 prints "0a" and a 32-byte digest always
				// gives 64 characters.
				int v = array[i] & 0xFF;
				String temp = Integer.toHexString(v);
				if (temp.length() == 1) {
					des += "0";
				}

				des += temp;

			}
		}
		return des;
	}

	public static String CCEncodeBase64(String str)
	{
		return new String(Base64.encodeBase64(str.getBytes()));
	}

	public static String CCDecodeBase64(String str)
	{
		// Blank or null input returns "" instead of decoding; CCEncodeBase64 has no such guard and
		// needs a non-null argument.
		return isNotNull(str)? new String(Base64.decodeBase64(str.getBytes())) : "";
	}
}
