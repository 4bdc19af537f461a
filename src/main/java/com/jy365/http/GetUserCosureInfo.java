/*
 * Fetches one page of a user's courses with an HTTP GET whose parameters are all built into the
 * query string of url, then maps the UserCourseInfoList array to MyClassListInfo objects. The
 * constructor rewrites the inherited url, so connect() must run on the same instance. A Portal
 * pair is also added to the list, but a GET carries no body, so only the query string reaches the
 * server.
 */
package com.jy365.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.MyClassListInfo;
import com.jy365.http.GobalConstants.URL;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetUserCosureInfo extends HttpAppInterface {
	public GetUserCosureInfo(String UserID, String Coursenumber,

	String Finish, String Page, String PageCount) {
		super(null);
		// The query lists UserID, Coursenumber, Page, PageCount, Finish, Portal in that order,
		// while the constructor takes Finish before Page, so callers must pass arguments by the
		// constructor's order.
		url = url + "?method=getUserCourseInfo&UserID=" + UserID

		+ "&Coursenumber=" + Coursenumber + "&Page=" + Page + "&PageCount="

		+ PageCount + "&Finish=" + Finish + "&Portal=" + URL.PlatformNo;
		Log.i("pc", "pcGetUserCosureInfoUrl==" + url);
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
	}

	@Override
	public List<MyClassListInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpGet lHttpGet = new HttpGet(url);

			HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				// The body must be a JSON object; text that is not valid JSON throws here and the
				// method returns null.
				JSONObject jsonObject = new JSONObject(s.toString());

				System.out.println("ppppppppppppppppppp   "
						+ jsonObject.toString());
				int pageCount = Integer.parseInt(jsonObject.get("totalCount")
						.toString());

				// A totalCount of 0 or less returns null rather than an empty list, the same as a
				// failed request.
				if (pageCount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<MyClassListInfo>>() {
					}.getType();
					List<MyClassListInfo> datalist = gson.fromJson(
							jsonObject.get("UserCourseInfoList").toString(),
							type);
					return datalist;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			saveResultlog(s.toString(), url);
		}

		return null;
	}
}
