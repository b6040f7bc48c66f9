/*
 * A checked exception that carries a numeric error code alongside its message, read back through
 * getErrorCode.
 */
package com.dalretec.eltavex.sdk.common.util;

public class ErrorCodeException extends Exception{

	private int errorCode;
	public ErrorCodeException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}
	
	public int getErrorCode(){
		return this.errorCode;
	}
}
