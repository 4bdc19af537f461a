/*
 * Sends one time point for a user and course to the server as a form-encoded POST and returns the
 * reply body as text. The constructor fills the inherited parameter list, and connect() encodes
 * that list as UTF-8, posts it to the inherited url, and logs the connection, status code and
 * result around the call.
 */
package com.jy365.http;

import com.jy365.http.GobalConstants.URL;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class UploadTimeNode extends HttpAppInterface {


	/**
	 * Adds the parameters in order: the method value names the server operation, and Portal
	 * carries the platform number from the shared constants.
	 */
	public UploadTimeNode(String UserID, String CourseNumber, String TimeNode) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "UploadTimeNode"));
		lNameValuePairs.add(new BasicNameValuePair("userid", UserID));
		lNameValuePairs.add(new BasicNameValuePair("coursenumber", CourseNumber));
		lNameValuePairs.add(new BasicNameValuePair("timenode", TimeNode));
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));

		System.out.println("url1231423435=" + url + "?method=UploadTimeNode&UserID=" + UserID + "&coursenumber=" + CourseNumber + "&timenode=" + TimeNode);

	}
	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(),url);
			// Only a 200 reply is read, and its lines are joined with no separator, so line breaks
			// in the body are lost.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				return s.toString();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Runs on every path, including the early return, so the log gets whatever text was
			// read.
			saveResultlog(s.toString(),url);
		}
		// A non-200 status or any exception yields an empty string, never null.
		return "";
	}

}
