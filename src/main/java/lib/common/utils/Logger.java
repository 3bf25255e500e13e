/*
 * Writes info and debug log lines. String.valueOf lets any object serve as the tag and prints a
 * null message as "null".
 */
package lib.common.utils;

import android.util.Log;

public final class Logger {

	public static void log(Object tag, String msg) {
		Log.i(String.valueOf(tag), String.valueOf(msg));
	}

	public static void debug(Object tag, String msg) {
		Log.d(String.valueOf(tag), String.valueOf(msg));
	}
}
