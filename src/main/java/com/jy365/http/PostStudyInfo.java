/*
 * Uploads a learner's progress for one course by POSTing SyncUserStudyData with the current user's
 * id, the course number, and a Data field holding a one-item JSON wrapper around the given
 * UserStudyInfoList. The whole body is built once in the constructor. connect() only sends it and
 * logs the status, and it always returns null, so callers get no success or failure result from
 * it.
 */
package com.jy365.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.application.MyApplication;
import com.jy365.bean.UserStudyInfoList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class PostStudyInfo extends HttpAppInterface {
	private UserStudyInfoList Data;
	private String coursenumber;

	public PostStudyInfo(Context context, String coursenumber,
			UserStudyInfoList Data) {
		super(context);
		Gson gson = GsonFactory.getGsonInstance();
		this.coursenumber = coursenumber;
		this.Data = Data;
		lNameValuePairs
				.add(new BasicNameValuePair("method", "SyncUserStudyData"));
		lNameValuePairs.add(new BasicNameValuePair("UserID",
				MyApplication.myUser.getUserID()));
		lNameValuePairs
				.add(new BasicNameValuePair("coursenumber", coursenumber));
		// The wrapper hard-codes totalCount "1" to match the single serialized object, e.g.
		// {"totalCount":"1","UserStudyInfoList":[{...}]} followed by a newline.
		lNameValuePairs
				.add(new BasicNameValuePair(
						"Data",
						"{\"totalCount\":\"1\",\"UserStudyInfoList\":["
								+ gson.toJson(
										Data,
										new TypeToken<UserStudyInfoList>() {
										}.getType()) + "]}\n"));

	}

	@Override
	public Object connect() {
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			// 打印返回码日志
			Log.i("yk", "StudyInfoUPCode=" + response.getStatusLine()
					.getStatusCode());
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				Gson gson = GsonFactory.getGsonInstance();
				// Data is serialized again only for this log line; the request already carried the
				// body built in the constructor.
				Log.i("yk", "VideoPostHttpUrl==" + url
						+ "?method=SyncUserStudyData&UserID="
						+ MyApplication.myUser.getUserID()
						+ "&coursenumber="
						+ coursenumber
						+ "&Data={\"totalCount\":\"1\",\"UserStudyInfoList\":["
						+ gson.toJson(Data, new TypeToken<UserStudyInfoList>() {
						}.getType()) + "]}\n");
			}
		} catch (Exception e) {
			// Errors are only printed; the method returns null either way.
			e.printStackTrace();

		}
		return null;
	}

}
