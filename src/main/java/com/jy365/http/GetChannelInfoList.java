/*
 * Fetches the full channel list for the platform portal with no caller-supplied filters. The
 * constructor adds only method and Portal as form fields. connect posts them, reads the body as
 * JSON, and deserializes ChannelInfoList into ChannelInfo objects when totalCount is positive. A
 * zero or negative count, a non-200 status or any exception makes it return null.
 */
package com.jy365.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.ChannelInfo;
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

public class GetChannelInfoList extends HttpAppInterface {

	public GetChannelInfoList() {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "getChannelInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
	
	}

	public List<ChannelInfo> connect() {
		saveConnectlog(url);

		StringBuilder s = new StringBuilder();
		try { 
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString()); 
					System.out.println("kkkkkkkkkkk   " +jsonObject);
				int TotalCount = Integer.parseInt(jsonObject.get("totalCount").toString());
				// 数量大于0说明有数据
				if (TotalCount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ChannelInfo>>() {
					}.getType();
					List<ChannelInfo> datalist = gson.fromJson(jsonObject.get("ChannelInfoList").toString(), type);
					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// A return inside try still passes through here, so the result log covers success as
			// well as failure.
			saveResultlog(s.toString(), url);
		}
		return null;
	
	}

}
