/*
 * JSON response envelope, read through its getters. A new instance starts as successful and the
 * data constructor only adds a payload, while fail clears the flag, sets the message and leaves
 * data null.
 */
package cn.nornerio.core.web;

/**
 * 描述: 响应数据
 */
public class ResponseData {

	private boolean success = true;
	private String message;
	private Object data;

	public ResponseData() {
	}

	public ResponseData(Object data) {
		this.data = data;
	}

	/** 失败响应 */
	public static ResponseData fail(String message) {
		ResponseData responseData = new ResponseData();
		responseData.success = false;
		responseData.message = message;
		return responseData;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
