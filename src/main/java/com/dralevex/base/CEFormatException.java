/*
 * IOException subtype that carries only a message, so callers can catch format failures by type.
 */
package com.dralevex.base;

import java.io.IOException;

/**
 * 
 * 当格式化通讯或数据失败时异常
 */
public class CEFormatException extends IOException {
	public CEFormatException(String msg) {
		super(msg);
	}
}
