/*
 * Fetches a single notice by id with a GET request and maps the whole response body to one
 * NoticeInfo. The constructor appends method, Noticeid and Portal to the inherited url's query
 * string. connect reads the raw bytes, decodes them as UTF-8 and hands the text to the shared Gson
 * instance without any totalCount check. A non-200 status or any exception returns null.
 */
package com.jy365.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.NoticeInfo;
import com.jy365.http.GobalConstants.URL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 请求公告内容
 */

public class GetNoticeInfoContent extends HttpAppInterface {

	public GetNoticeInfoContent(int Noticeid) {
		super(null);
		url = url + "?method=getNoticeInfoContent&Noticeid="+Noticeid+"&Portal="+URL.PlatformNo;
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
	
	}

	public NoticeInfo connect() {
		saveConnectlog(url);

		StringBuilder s = new StringBuilder();
		try { 
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				// 先收齐全部字节再解码，避免多字节字符在缓冲区边界被截断
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The buffer size only sets how many reads happen; count holds the bytes actually
				// read on each pass, so only that many are copied.
				byte[] b = new byte[1024];
				int count = 0;
				while ((count = instream.read(b)) != -1) {
					bytes.write(b, 0, count);
				}
				s = s.append(new String(bytes.toByteArray(), HTTP.UTF_8));
			
				Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<NoticeInfo>() {
					}.getType();
					// The entire body must be a single NoticeInfo object; malformed JSON throws,
					// and the method falls through to return null.
					NoticeInfo data = gson.fromJson(s.toString(), type);
					return data;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	
	}

}
