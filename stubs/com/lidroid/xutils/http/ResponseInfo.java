/*
 * Stand-in for the xUtils library's ResponseInfo (the library is not served by any registry):
 * what RequestCallBack.onSuccess receives; DownFile reads nothing from it.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
}
