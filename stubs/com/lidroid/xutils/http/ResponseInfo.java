/*
 * Stand-in for the xUtils library's ResponseInfo (the library is not served by any registry): it
 * carries a finished request's result to RequestCallBack.onSuccess.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
