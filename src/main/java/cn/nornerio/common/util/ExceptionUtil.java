/*
 * Builds and throws coded business exceptions. The message pattern is looked up by the code in
 * ResourceUtils and filled with the arguments through MessageFormat.
 */
package cn.nornerio.common.util;

import cn.nornerio.common.exception.BaseRunTimeException;
import cn.nornerio.core.common.ResourceUtils;

import java.text.MessageFormat;

/**
 * 描述: 异常工具
 */
public class ExceptionUtil {

	/**
	 * 抛出业务异常，异常信息按code从配置中读取并以args填充
	 */
	public static void throwBaseRunTimeException(String code, String[] args) {
		throw new BaseRunTimeException(code, MessageFormat.format(ResourceUtils.getProperty(code), (Object[]) args));
	}

}
