/*
 * Stand-in for the xUtils library's HttpException (the library is not served by any registry):
 * only what com.jy365.tools.DownFile uses.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
