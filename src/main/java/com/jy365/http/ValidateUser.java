/*
 * Checks a user's ID and password with the server and turns the JSON reply into a UserInfo. The
 * constructor adds the method name to the inherited url as a query string, and the ID, password,
 * device id and portal go in the POST form body. connect() posts them, logs around the call, and
 * parses a 200 reply with the shared Gson instance.
 */
package com.jy365.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.UserInfo;
import com.jy365.http.GobalConstants.URL;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class ValidateUser extends HttpAppInterface {

	public ValidateUser(String UserID, String Password,String mac) {
		super(null);
		// baseUrl keeps the url from before the query is added, so the log line below shows the
		// method parameter only once.
		String baseUrl = url;
		url = url + "?method=ValidateUser";
		lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
		lNameValuePairs.add(new BasicNameValuePair("password", Password));
		lNameValuePairs.add(new BasicNameValuePair("mac", mac));
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
		// the password is masked in the log
		Log.i("ValidateUser", baseUrl + "?method=ValidateUser&UserID=" + UserID + "&password=***&mac=" + mac);
	}

	@Override
	public UserInfo connect() {
		saveConnectlog(url);
		UserInfo data = null;
		StringBuilder s = new StringBuilder();
		try {

			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(),url);
			// Any other status, a read failure or a parse error leaves data null, which callers
			// must treat as a failed login.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<UserInfo>() {
				}.getType();
				data = gson.fromJson(s.toString(), type);


			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Logs the raw body even when parsing it failed.
			saveResultlog(s.toString(),url);
		}
		return data;
	}

}
