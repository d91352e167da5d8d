/*
 * Provides small string checks and extraction through one lazily created shared instance.
 */
package com.telletro.showvideo.http.util;

/**
 * 字符串工具。
 */
public class KOStringUtil {

	private static KOStringUtil instance;

	public static synchronized KOStringUtil getInstance() {
		if (instance == null) {
			instance = new KOStringUtil();
		}
		return instance;
	}

	/**
	 * null、空白串和 "null" 都算空。
	 */
	public boolean isNull(String str) {
		// Example: "  null " trims to "null" and counts as empty, but "NULL" does not, because the
		// comparison is case-sensitive.
		return str == null || str.trim().length() == 0 || "null".equals(str.trim());
	}

	/**
	 * 取 src 里第一个 start 之后、其后第一个 end 之前的部分；找不到时返回空串。
	 * 如 getSubString("/pic_120x80.png", "_", ".") 得 "120x80"。
	 */
	public String getSubString(String src, String start, String end) {
		if (src == null) {
			return "";
		}
		int begin = src.indexOf(start);
		if (begin < 0) {
			return "";
		}
		begin += start.length();
		// end is searched only after start, so getSubString("a.b_c", "_", ".") returns "" even
		// though "." appears earlier.
		int stop = src.indexOf(end, begin);
		if (stop < 0) {
			return "";
		}
		return src.substring(begin, stop);
	}
}
