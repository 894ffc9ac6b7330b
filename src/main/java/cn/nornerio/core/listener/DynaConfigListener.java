/*
 * When the Spring context is ready, loads a per-module properties file into ResourceUtils. The
 * file name comes from the concrete subclass name, and SpringContext reaches a subclass only if it
 * is registered as a bean.
 */
package cn.nornerio.core.listener;

import cn.nornerio.core.common.ResourceUtils;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.StringUtils;

/**
 * 描述: 动态配置加载器，按类名加载模块的配置文件(UTF-8)，如ScheduleDynaConfigListener加载schedule.properties
 */
public abstract class DynaConfigListener implements SpringContextListener {

	@Override
	public void contextInitialized() {
		String name = getClass().getSimpleName().replace("DynaConfigListener", "");
		String fileName = StringUtils.uncapitalize(name) + ".properties";
		try {
			// A missing file makes the read fail with an IOException, which is rethrown unchecked
			// with the file name. Keys loaded here replace earlier keys of the same name.
			ResourceUtils.addProperties(PropertiesLoaderUtils.loadProperties(new EncodedResource(new ClassPathResource(fileName), "UTF-8")));
		} catch (IOException e) {
			throw new UncheckedIOException(fileName, e);
		}
	}

}
