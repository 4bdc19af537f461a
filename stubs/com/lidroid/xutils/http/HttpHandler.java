/*
 * Stand-in for the xUtils library's HttpHandler (the library is not served by any registry): the
 * handle of a running download, which cancel() stops.
 */
package com.lidroid.xutils.http;

public class HttpHandler {
	private volatile boolean cancelled = false;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
