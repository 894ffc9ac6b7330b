/*
 * Base class for request handlers. It gives subclasses the merged request parameters, converts
 * them into a typed object through the shared Jackson mapper, and writes JSON, all against the
 * request bound to the current thread.
 */
package cn.nornerio.core.controller;

import cn.nornerio.core.web.WebUtils;

import java.util.Map;

/**
 * 描述: 控制器基类
 */
public abstract class BaseController {

	/** 请求参数与JSON请求体合并后的Map */
	protected Map<String, Object> getParamMap() {
		return WebUtils.getParamMap();
	}

	/** 请求参数转为对象，忽略对象中没有的属性 */
	protected <T> T getParamObj(Class<T> clazz) {
		return WebUtils.OBJECT_MAPPER.convertValue(getParamMap(), clazz);
	}

	/** 以JSON输出 */
	protected void render(Object obj) {
		WebUtils.render(obj);
	}

}
