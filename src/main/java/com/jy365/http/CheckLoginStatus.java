/*
 * Asks the server whether a user ID and MAC pair is still logged in, and returns the raw response
 * body as a string. The constructor puts method, UserID and Mac into the query string of the
 * inherited url and puts Portal in the form body. connect posts that form and records the connect,
 * status and result through the inherited log helpers. It returns null on a non-200 status or on
 * any exception.
 */
package com.jy365.http;

import android.util.Log;

import com.jy365.http.GobalConstants.URL;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 检查登录状态
 */

public class CheckLoginStatus extends HttpAppInterface {

	
	public CheckLoginStatus(String UserID,String Mac) {
		super(null);
		
		url = url + "?method=CheckLoginStatus&UserID="+UserID+"&Mac="+Mac;
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
		Log.i("CheckLoginStatus","--->"+url );
	}
	
	public String connect() {
		saveConnectlog(url);

		StringBuilder s = new StringBuilder();
		try { 
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					// readLine strips line terminators, so a multi-line body comes back joined
					// into a single line.
					s = s.append(sResponse);
				}
				Log.i("result", "CheckLogin--->"+s.toString());
				return s.toString();
			}
			} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so a body that was only partly read before an exception is still
			// logged; if nothing was read, an empty string is logged.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
