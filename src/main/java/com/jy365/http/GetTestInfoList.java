/*
 * Fetches one page of the exam list by POSTing form fields to the shared endpoint and turning the
 * JSON reply into TestInfo objects. The constructor fills the inherited lNameValuePairs list.
 * connect() encodes that list as a UTF-8 form body, sends it through the inherited client and
 * reads the whole reply into one string before parsing. The base class's log hooks receive the
 * status code, and the finally block passes them whatever body text was read, even when parsing
 * fails.
 */
package com.jy365.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.TestInfo;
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

public class GetTestInfoList extends HttpAppInterface {
	public GetTestInfoList(int Page,int PageCount,String UserID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "GetExamList"));
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
		lNameValuePairs.add(new BasicNameValuePair("UseridID",
				UserID));
		lNameValuePairs.add(new BasicNameValuePair("PageCount",
				String.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String
				.valueOf(Page)));
		// The logged query string is only a readable trace; the request actually sent is the form
		// body built from lNameValuePairs.
		Log.i("yk", url + "?method=GetExamList&Portal=" + URL.PlatformNo + "&UserID=" + UserID
				+ "&pageCount=" + String.valueOf(PageCount) + "&page="
				+ String.valueOf(Page));
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
		
	}

	@Override
	public List<TestInfo> connect() {
		// s is declared outside the try so the finally block can log the body read so far; it is
		// still empty if the request fails before any reading.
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
				// readLine drops line breaks, so a multi-line reply is joined into one line, which
				// the JSON parser accepts the same way.
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// totalCount must hold an integer; any other value throws into the catch block and
				// the method returns null.
				int pageCount = Integer.parseInt(jsonObject.get("totalCount")
						.toString());
				// A totalCount of 0 or less skips Gson and falls through to return null, so a
				// reply with totalCount "0" gives null, the same result as a failed request, not
				// an empty list.
				if (pageCount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<TestInfo>>() {
					}.getType();

					List<TestInfo> datalist = gson.fromJson(
							jsonObject.get("ExamInfoList").toString(), type);
					return datalist;
				}
			}
		} catch (Exception e) {
			// Any network, JSON or Gson error is printed and turned into null.
			e.printStackTrace();
			return null;
		} finally {
			// 保存返回值日志
			saveResultlog(s.toString(), url);
		}

		return null;
	}
}
