/*
 * Callback contract that SpringContext invokes on each such bean after a context refresh.
 */
package cn.nornerio.core.listener;

/**
 * 描述: Spring容器启动完成后执行
 */
public interface SpringContextListener {

	void contextInitialized();

}
