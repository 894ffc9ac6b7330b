/*
 * Holds one process-wide Properties table. It is filled at class load from every config.properties
 * on the classpath, then extended at runtime through addProperties, where later keys replace
 * earlier ones.
 */
package cn.nornerio.core.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 描述: 配置读取，包括classpath下的config.properties及各DynaConfigListener加载的配置
 */
public class ResourceUtils {

	private static final Properties PROPERTIES = new Properties();

	static {
		try {
			PROPERTIES.putAll(PropertiesLoaderUtils.loadAllProperties("config.properties"));
		} catch (IOException e) {
			// This is thrown from the static block, so a read failure surfaces as
			// ExceptionInInitializerError on the first use of the class.
			throw new UncheckedIOException(e);
		}
	}

	public static String getProperty(String key) {
		return PROPERTIES.getProperty(key);
	}

	public static void addProperties(Properties properties) {
		PROPERTIES.putAll(properties);
	}

}
