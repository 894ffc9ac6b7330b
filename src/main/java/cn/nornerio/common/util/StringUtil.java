/*
 * Null-tolerant string checks in which null and the zero-length string both count as empty.
 */
package cn.nornerio.common.util;

/**
 * 描述: 字符串工具
 */
public class StringUtil {

	/** null或空字符串 */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

}
