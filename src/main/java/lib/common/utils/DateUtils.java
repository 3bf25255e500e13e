/*
 * Parses text with a new SimpleDateFormat on each call and returns null on any failure, including
 * null text or pattern.
 */
package lib.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

	/** 解析失败时为 null */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (Exception e) {
			return null;
		}
	}
}
