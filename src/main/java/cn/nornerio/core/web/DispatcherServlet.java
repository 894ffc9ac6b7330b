/*
 * At init, scans the Spring web context for WebController beans and maps every public no-argument
 * method declared on each bean's class to a path. For each request it binds the request to the
 * thread, invokes the mapped method on the bean, and turns a runtime failure into a JSON failure
 * body. Handlers write their own output through WebUtils; on success the servlet writes nothing.
 */
package cn.nornerio.core.web;

import cn.nornerio.core.annotation.WebController;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 描述: 请求分发，/{控制器名}/{方法名} 调用@WebController的公共无参方法，如 /scheduleJob/saveJob；方法抛出异常时输出失败响应
 */
public class DispatcherServlet extends HttpServlet {
	private static final long serialVersionUID = -6283478930148221740L;
	private static final Logger logger = LogManager.getLogger();

	private final Map<String, Method> handlers = new HashMap<>();
	private ApplicationContext context;

	@Override
	public void init() {
		context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		context.getBeansWithAnnotation(WebController.class).forEach((name, bean) -> {
			for (Method method : bean.getClass().getDeclaredMethods()) {
				if (Modifier.isPublic(method.getModifiers()) && method.getParameterCount() == 0) {
					// A trailing Controller is stripped from the bean name, so bean
					// scheduleJobController with method saveJob maps to /scheduleJob/saveJob.
					// Inherited methods are not mapped, and a path put twice keeps the last
					// method.
					handlers.put("/" + name.replaceAll("Controller$", "") + "/" + method.getName(), method);
				}
			}
		});
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Strips the context path, so /app/scheduleJob/saveJob under context /app looks up
		// /scheduleJob/saveJob. An unknown path gets a 404 before anything is bound.
		Method method = handlers.get(request.getRequestURI().substring(request.getContextPath().length()));
		if (method == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, response));
		try {
			// ReflectionUtils rethrows a RuntimeException from the method unchanged, so a
			// BaseRunTimeException message reaches the client; checked exceptions arrive wrapped
			// as unchecked ones.
			ReflectionUtils.invokeMethod(method, context.getBean(method.getDeclaringClass()));
		} catch (RuntimeException e) {
			logger.error(request.getRequestURI(), e);
			// The HTTP status is left as it is; the failure shows only in the success flag and the
			// message.
			WebUtils.render(ResponseData.fail(e.getMessage()));
		} finally {
			// Clears the thread binding even after a failure, so a pooled thread does not carry
			// this request into the next one.
			RequestContextHolder.resetRequestAttributes();
		}
	}

}
