/*
 * Checks a user ID and password with the server and maps the reply to a ProfileInfo. The
 * credentials travel only in the POST form body alongside method and Portal. All three log calls
 * receive logUrl, so the password never reaches the logs. The whole body is deserialized with no
 * totalCount check, and a non-200 status or an exception returns null.
 */
package com.jy365.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.ProfileInfo;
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
import org.apache.http.protocol.HTTP;

/**
 * 登陆功能实现
 */

public class GetProfileInfo extends HttpAppInterface {

	// 写日志用的地址，不含密码
	private String logUrl;
	
	public GetProfileInfo(String UserID,String Password) {
		super(null);
		// Built only for logging: the user ID appears but the password is masked. For example,
		// user u1 is logged as ...userid=u1&password=***.
		logUrl = url + "?method=ValidateUser&userid="+UserID+"&password=***";
		lNameValuePairs.add(new BasicNameValuePair("method", "ValidateUser"));
		lNameValuePairs.add(new BasicNameValuePair("userid", UserID));
		lNameValuePairs.add(new BasicNameValuePair("password", Password));
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
	
	}

	public ProfileInfo connect() {
		saveConnectlog(logUrl);

		StringBuilder s = new StringBuilder();
		try { 
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			// logUrl is passed here as well, so the status log also keeps the password out.
			saveStatusCode(response.getStatusLine().getStatusCode(), logUrl);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<ProfileInfo>() {
					}.getType();
					// Whatever JSON the server returns is mapped straight to ProfileInfo; this
					// method does not check success or failure fields.
					ProfileInfo data = gson.fromJson(s.toString(), type);
					return data;
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), logUrl);
		}
		return null;
	
	}

}
