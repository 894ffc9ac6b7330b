/*
 * Static helpers over the request and response that DispatcherServlet binds to the current thread.
 * They merge the JSON body and the request parameters into one cached map, read paging values from
 * it, and write objects as JSON. The shared ObjectMapper ignores unknown properties, so a
 * parameter map converts into a class that lacks some of its keys.
 */
package cn.nornerio.core.web;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.MapUtils;
import org.springframework.util.StreamUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 描述: 当前请求的工具，请求由DispatcherServlet绑定到当前线程
 */
public class WebUtils {

	public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * Prefixed with the class name so the cached map cannot clash with other request attributes.
	 */
	private static final String PARAM_MAP = WebUtils.class.getName() + ".PARAM_MAP";

	/** 请求参数与JSON请求体合并为一个Map，每个请求只读取一次 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getParamMap() {
		HttpServletRequest request = getRequestAttributes().getRequest();
		Map<String, Object> paramMap = (Map<String, Object>) request.getAttribute(PARAM_MAP);
		// The body stream can be read only once, so the merged map is cached on the request and
		// later calls reuse it.
		if (paramMap == null) {
			paramMap = new HashMap<>();
			try {
				String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8).trim();
				// Only a JSON object is merged; an empty body, a literal null or an array is
				// skipped.
				if (body.startsWith("{")) {
					paramMap.putAll(OBJECT_MAPPER.readValue(body, Map.class));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
				// Parameters are put after the body, so a request parameter replaces a body key of
				// the same name, and only the first value of a repeated parameter is kept.
				paramMap.put(entry.getKey(), entry.getValue()[0]);
			}
			request.setAttribute(PARAM_MAP, paramMap);
		}
		return paramMap;
	}

	/** 当前请求的分页信息(pageNo、pageSize)，未传分页参数或不在请求中(如定时任务线程)时为null */
	public static PageInfo getPageInfo() {
		// This check comes first because currentRequestAttributes throws when no request is bound.
		if (RequestContextHolder.getRequestAttributes() == null) {
			return null;
		}
		// MapUtils parses string values such as "2" into numbers and returns null for text that is
		// not a number.
		Integer pageNo = MapUtils.getInteger(getParamMap(), "pageNo");
		Integer pageSize = MapUtils.getInteger(getParamMap(), "pageSize");
		return pageNo == null || pageSize == null ? null : new PageInfo(pageNo, pageSize);
	}

	/** 以JSON输出到当前响应 */
	public static void render(Object obj) {
		HttpServletResponse response = getRequestAttributes().getResponse();
		// Set before getWriter so the writer encodes in UTF-8.
		response.setContentType("application/json;charset=UTF-8");
		try {
			OBJECT_MAPPER.writeValue(response.getWriter(), obj);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static ServletRequestAttributes getRequestAttributes() {
		return (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
	}

}
