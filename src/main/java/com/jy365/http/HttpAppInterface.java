/*
 * Base for all request classes: the constructor sets up a client with 60-second connect and read
 * timeouts and an empty parameter list. Subclasses then add pairs, may rewrite url and implement
 * connect(). The three log hooks have empty bodies here, so subclass calls to them do nothing
 * unless overridden.
 */
package com.jy365.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class HttpAppInterface {
	/**
	 * Each instance gets its own copy of url, so a subclass that appends a query string changes
	 * only that request.
	 */
	String url = GobalConstants.URL.DEFAULTPREFIX;
	List<NameValuePair> lNameValuePairs;
	DefaultHttpClient lClient;
	Context context;

	public HttpAppInterface(Context context) {
		this.context = context;
		// 60 * 1000 milliseconds gives 60 seconds for each of the two timeouts.
		int timeoutConnection = 60 * 1000;
		int timeoutSocket = 60 * 1000;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		lClient = new DefaultHttpClient(httpParameters);
		lNameValuePairs = new ArrayList<NameValuePair>();
	}

	public void saveConnectlog(String pUrl) {
	}

	public abstract Object connect();

	public void saveResultlog(String result, String pUrl) {
	}

	public void saveStatusCode(int statusCode, String pUrl) {
	}

}
