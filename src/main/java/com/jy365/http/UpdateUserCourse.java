/*
 * Sends method UpdateUserCourse with UserID, CourseNumber and AddAndDel in the query string of a
 * POST with no body. It then parses the reply as UserInfo and returns only its result field, as
 * text. The Portal pair is added to the list but, with no entity set, it is not sent.
 */
package com.jy365.http;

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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class UpdateUserCourse extends HttpAppInterface {
	public UpdateUserCourse(String UserID, String CourseNumber, String AddAndDel) {
		super(null);
		url = url + "?method=UpdateUserCourse&UserID=" + UserID
				+ "&CourseNumber=" + CourseNumber + "&AddAndDel=" + AddAndDel;
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);

			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}

				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<UserInfo>() {
				}.getType();
				UserInfo data = gson.fromJson(s.toString(), type);
				// Adding "" turns any result value into text, e.g. a result of 1 becomes "1"; an
				// empty body makes Gson return null, so data.getResult() throws and the method
				// returns null.
				return "" + data.getResult();

			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			saveResultlog(s.toString(), url);
		}

		// null means a non-200 status or an exception; a call that reaches the return above always
		// yields a non-null string.
		return null;
	}

}
