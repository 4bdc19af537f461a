/*
 * Pulls a user's stored study progress for one course by POSTing the SyncUserStudyData method with
 * user id, course number and portal, and maps the UserStudyInfoList array to UserStudyInfoList
 * objects. PostStudyInfo sends the same method name together with a Data field to upload progress;
 * this class sends no Data field. The constructor fills the pair list, and connect() sends it,
 * reads the reply, logs it and parses it.
 */
package com.jy365.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.UserStudyInfoList;
import com.jy365.http.GobalConstants.Method;
import com.jy365.http.GobalConstants.URL;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class GetYKCourseInfo extends HttpAppInterface {

	public GetYKCourseInfo(String CourseNumber, String User_ID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", Method.SyncUserStudyData));
		lNameValuePairs.add(new BasicNameValuePair("UserID", User_ID));
		lNameValuePairs.add(new BasicNameValuePair("CourseNumber", CourseNumber));
		lNameValuePairs.add(new BasicNameValuePair("Portal",URL.PlatformNo));
		Log.i("CourseNumber", "-->" + CourseNumber);
		Log.i("COURSE_URL", url + "?method="+Method.SyncUserStudyData+"&UserID=" + User_ID
				+ "&CourseNumber=" + CourseNumber + "&Portal="+URL.PlatformNo);
	}

	@Override
	public List<UserStudyInfoList> connect() {
		StringBuilder s = new StringBuilder();
		// This empty list is never returned as it stands: every path either replaces it with
		// Gson's result or returns null.
		List<UserStudyInfoList> datalist = new ArrayList<UserStudyInfoList>();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			System.out.println("ppppppppppppppppppp   "
					+ response.getStatusLine().getStatusCode());
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

				InputStream instream = response.getEntity().getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				System.out.println("pppppppppppoo   " + s.toString());
				// The logged length shows an empty or cut-off body before the JSON parse below
				// throws on it.
				Log.i("yk", "ykVideoGetCourseInfo:S.lenth=" + s.length());

				JSONObject jsonObject = new JSONObject(s.toString());

				System.out.println("ppppppppppp   " + jsonObject.toString());
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<UserStudyInfoList>>() {
				}.getType();
				// There is no totalCount check here; a missing UserStudyInfoList key throws, and
				// the catch block returns null.
				datalist = gson.fromJson(
						jsonObject.get("UserStudyInfoList").toString(), type);

				return datalist;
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
