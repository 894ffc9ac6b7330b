/*
 * Spring bean that keeps the application context in a static field so code outside the container
 * can look beans up. On each context refresh event it calls contextInitialized on every
 * SpringContextListener bean of that context, in the iteration order of the bean map.
 */
package cn.nornerio.core.common;

import cn.nornerio.core.listener.SpringContextListener;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 描述: Spring上下文，容器启动完成后调用所有SpringContextListener
 */
@Component
public class SpringContext implements ApplicationContextAware, ApplicationListener<ContextRefreshedEvent> {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		for (SpringContextListener listener : event.getApplicationContext().getBeansOfType(SpringContextListener.class).values()) {
			listener.contextInitialized();
		}
	}

	/**
	 * Usable only after Spring has called setApplicationContext; before that the static field is
	 * still null.
	 */
	public static <T> T getBean(Class<T> requiredType) {
		return applicationContext.getBean(requiredType);
	}

}
