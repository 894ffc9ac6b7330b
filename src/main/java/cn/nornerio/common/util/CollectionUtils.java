/*
 * Null-tolerant emptiness check for any collection, counting null the same as no elements.
 */
package cn.nornerio.common.util;

import java.util.Collection;

/**
 * 描述: 集合工具
 */
public class CollectionUtils {

	/** null或没有元素 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

}
