/*
 * Fetches a ranking list with a GET request. The constructor puts ranktype, a requested count and
 * Portal into the query string of the inherited url, and keeps the ranktype argument in the public
 * ranktypes field. connect reads the body as JSON and deserializes RankInfoList into RankInfo
 * objects when the response's totalCount is positive. It returns null otherwise, as it also does
 * on a non-200 status or an exception.
 */
package com.jy365.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.bean.RankInfo;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 请求排行榜列表
 */

public class GetRankInfoList extends HttpAppInterface {
	/**
	 * Holds the ranktype passed to the constructor; this class only writes it.
	 */
	public String ranktypes;

	public GetRankInfoList(String ranktype,int totalCount) {
		super(null);
		ranktypes =ranktype;
		// The totalCount argument goes to the server as a query value, while connect reads a
		// separate totalCount from the response to decide whether there is data.
		url = url + "?method=getRankInfoList&ranktype="+ranktype+"&totalCount="+totalCount+"&Portal="+URL.PlatformNo;
		lNameValuePairs.add(new BasicNameValuePair("Portal", URL.PlatformNo));
	
	}

	public List<RankInfo> connect() {
		saveConnectlog(url);

		StringBuilder s = new StringBuilder();
		try { 
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());

				int TotalCount = Integer.parseInt(jsonObject.get("totalCount").toString());
				// 数量大于0说明有数据
				if (TotalCount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<RankInfo>>() {
					}.getType();
					// The key RankInfoList must match the server's reply exactly, or the lookup
					// throws and the method returns null.
					List<RankInfo> datalist = gson.fromJson(jsonObject.get("RankInfoList").toString(), type);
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
