/*
 * Serializable common parent for transfer objects; it declares no fields.
 */
package cn.nornerio.core.dto;

import java.io.Serializable;

/**
 * 描述: 传输对象基类
 */
public class BaseDto implements Serializable {
	private static final long serialVersionUID = -1525618224562331845L;

}
