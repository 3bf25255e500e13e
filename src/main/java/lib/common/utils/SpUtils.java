/*
 * Reads and writes strings in one private SharedPreferences file. putString uses commit, which
 * writes synchronously, so a getString right afterwards sees the new value.
 */
package lib.common.utils;

import android.content.Context;

/**
 * SharedPreferences 存取
 */
public final class SpUtils {

	private static final String NAME = "app_config";

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
}
