/*
 * Reports a user's login flag together with the device id by passing them to UpdateLoginStatus,
 * whose connect call runs on an AsyncTask background thread.
 */
package com.jy365.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.jy365.http.UpdateLoginStatus;

public class LoginStatus {
	
	public LoginStatus() {
		
	}
	
	/**
	 * 插入登录状态
	 * @param UserID
	 * @param islogin	1：插入登录状态  	0：插入非登录状态
	 * @param context
	 */
	public void UpdateLoginStatus(String UserID, String islogin,Context context) {
		// The device id is read here on the calling thread; the task receives user id, flag and
		// device id as params 0, 1 and 2.
		new UpdateLoginStatusTask().execute(UserID, islogin, getImei(context));
	}

	private class UpdateLoginStatusTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			new UpdateLoginStatus(params[0], params[1], params[2]).connect();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	
	// 获取设备IMEI号(国际移动设备识别码)
	public String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getSubscriberId();
		return tm.getDeviceId();
	}
}
