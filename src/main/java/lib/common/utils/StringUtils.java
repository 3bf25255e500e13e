/*
 * String checks and conversions. The converters trim first and return null instead of throwing,
 * including for null input: " 42 " gives 42.
 */
package lib.common.utils;

public final class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 不是整数时为 null */
	public static Integer toInteger(String s) {
		try {
			return Integer.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** 不是数字时为 null */
	public static Double toDouble(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** 11位手机号码 */
	public static boolean isPhone(String s) {
		// A 1, then a digit from 3 to 9, then nine more digits: 13800000002 passes and 23900000003
		// does not.
		return s != null && s.matches("1[3-9]\\d{9}");
	}
}
