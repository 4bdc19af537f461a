/*
 * Submits a user's exam data and turns the server's text reply into a code. The reply "提交成功" gives
 * 1, and "不能提交答题次数已满" gives 2. Any other reply, a non-200 status or an exception gives 3. This
 * class declares its own url field, which hides the inherited one. The constructor assigns that
 * field a fixed address whose query string carries ExamID, Date, UserID and Data, and the form
 * body carries only Portal.
 */
package com.jy365.http;

import android.net.Uri;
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

public class GetReturnTest extends HttpAppInterface {
	String url = "";

	public GetReturnTest(String ExamID, String Date,String Data,String UserID) {
		super(null);
		// Uri.encode percent-escapes reserved characters in Date and Data, so a value such as
		// "a&b" becomes "a%26b" and stays one parameter. ExamID and UserID are inserted as given.
		url = "http://www.training-portal.example/ipad/default.aspx?method=UpdateUserExam&ExamID="
				+ ExamID + "&Date=" + Uri.encode(Date)+"&UserID="+UserID+"&Data="+Uri.encode(Data);
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
	}

	public Integer connect() {
		saveConnectlog(url);

		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			Log.i("yk","ykTestRCode"+ response.getStatusLine().getStatusCode());
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
					System.out.println("llllllllllllllll   " +s);
				// The match is exact. readLine drops line terminators, so a reply ending in a
				// newline still matches, but any extra text falls to 3.
				if (s.toString().equals("提交成功") || (s.equals("提交成功"))) {
					
					return 1;
				} else if (s.toString().equals("不能提交答题次数已满")
						|| (s.equals("不能提交答题次数已满"))) {
					return 2;
				} else {
					return 3;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("lllllllllll   " +e);
		} finally {
			saveResultlog(s.toString(), url);
		}
		// Reached after a non-200 status or a caught exception, so 3 covers both an unrecognized
		// reply and a failed request.
		return 3;

	}

}
