/*
 * Unchecked exception that pairs a business error code with its message; the code is set once and
 * read back through getCode.
 */
package cn.nornerio.common.exception;

/**
 * 描述: 业务异常，带有异常编码
 */
public class BaseRunTimeException extends RuntimeException {
	private static final long serialVersionUID = 3216451178954722436L;

	private final String code;

	public BaseRunTimeException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
