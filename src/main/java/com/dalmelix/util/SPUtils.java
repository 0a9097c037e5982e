/*
 * Wraps one named private preferences file; get and put pick the typed accessor from the runtime
 * class of the value, and put saves before returning itself for chaining.
 */
package com.dalmelix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写, 值的类型由默认值或写入的值决定
 */
public class SPUtils {

	private final SharedPreferences mPrefs;

	private SPUtils(SharedPreferences prefs) {
		mPrefs = prefs;
	}

	public static SPUtils get(Context context, String name) {
		return new SPUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public Object get(String key, Object defaultValue) {
		if (defaultValue instanceof Integer) {
			return mPrefs.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return mPrefs.getBoolean(key, (Boolean) defaultValue);
		}
		// Any other default, such as a Long or a Float, is read as its toString() text, so such
		// values come back as a String.
		return mPrefs.getString(key, defaultValue == null ? null : defaultValue.toString());
	}

	public SPUtils put(String key, Object value) {
		SharedPreferences.Editor editor = mPrefs.edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			// Values that are neither Integer nor Boolean are stored as their toString() text,
			// matching how get reads them back.
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit() writes synchronously before put returns; its success flag is dropped.
		editor.commit();
		return this;
	}
}
