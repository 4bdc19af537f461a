/*
 * Loads the questions of one exam by POSTing the exam id with the GetExam method and mapping the
 * reply's ThemeString array to ThemeString objects. The flow matches the other form-encoded POST
 * requests: the constructor fills the pair list, and connect() sends it, reads the body, logs it
 * and parses it.
 */
package com.jy365.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.ThemeString;
import com.jy365.http.GobalConstants.URL;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class GetTestItemInfo extends HttpAppInterface {
	public GetTestItemInfo(String ExamID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "GetExam"));
		lNameValuePairs.add(new BasicNameValuePair("ExamID", ExamID));
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
		
	}

	@Override
	public List<ThemeString> connect() {
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = lClient.execute(lHttpPost);

			// 保存返回码日志
			saveStatusCode(response.getStatusLine().getStatusCode(), url);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

				InputStream instream = response.getEntity().getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				// There is no totalCount check here, so a missing ThemeString key makes get()
				// throw, which the catch block turns into null.
				JSONObject jsonObject = new JSONObject(s.toString());
				System.out.println("iiiiiiiiiiiiiiii   " + s.toString());
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<ThemeString>>() {
				}.getType();

				// An empty ThemeString array gives an empty list; otherwise null comes only from a
				// non-200 status or an exception.
				List<ThemeString> datalist = gson.fromJson(
						jsonObject.get("ThemeString").toString(), type);
				return datalist;

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// 保存返回值日志
			saveResultlog(s.toString(), url);
		}

		return null;
	}
}
