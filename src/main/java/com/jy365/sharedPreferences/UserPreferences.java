/*
 * Keeps the signed-in user in the private preferences file "UserInfo" and mirrors it into the
 * shared MyApplication.myUser field. Saving and clearing both end by calling getUser. getUser
 * rebuilds myUser from the file and, when a user id is present, reports a logged-in status in the
 * background. notSavePwd clears the file without that refresh.
 */
package com.jy365.sharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jy365.application.MyApplication;
import com.jy365.bean.User;
import com.jy365.bean.UserInfo;
import com.jy365.tools.LoginStatus;

public class UserPreferences {

	public UserPreferences() {
	}

	public void setUserPreferences(Context context, UserInfo userInfo,
			String username, String password) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"UserInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("username", userInfo.getUsername());
		editor.putString("totalCredit", userInfo.getTotalCredit() + "");
		// The "userID" key holds the login name passed in, while "username" holds the name from
		// UserInfo; getUser treats an empty "userID" as no user.
		editor.putString("userID", username);
		editor.putString("needCredit", userInfo.getNeedCredit() + "");
		editor.putString("password", password);
		// commit writes before returning, so the getUser call below reads the values just stored.
		editor.commit();
		getUser(context);
	}

	public void clearPreferences(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"UserInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.clear().commit();
		getUser(context);
	}

	public void notSavePwd(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"UserInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Unlike clearPreferences, this does not rebuild myUser, so the in-memory user stays until
		// getUser runs again.
		editor.clear().commit();
	}

	public void getUser(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"UserInfo", Activity.MODE_PRIVATE);
		if (sharedPreferences == null) {
			MyApplication.myUser = null;
		}
		String mUsername = sharedPreferences.getString("username", "");
		String mTotalCredit = sharedPreferences.getString("totalCredit", "");
		String mUserID = sharedPreferences.getString("userID", "");
		String mNeedCredit = sharedPreferences.getString("needCredit", "");
		String mPassWord = sharedPreferences.getString("password", "");

		if (mUserID.equals("")) {
			MyApplication.myUser = null;
		} else {
			MyApplication.myUser = new User();

			MyApplication.myUser.setUserID(mUserID);
			MyApplication.myUser.setNeedCredit(mNeedCredit);
			MyApplication.myUser.setTotalCredit(mTotalCredit);
			MyApplication.myUser.setUsername(mUsername);
			MyApplication.myUser.setPassword(mPassWord);
			
			new LoginStatus().UpdateLoginStatus(MyApplication.myUser.getUserID(), "1", context);
		}

	}
}
