/*
 * A mutable user record with plain getters and setters for id, name, password and two credit
 * figures. No setter checks or converts its value.
 */
package com.jy365.bean;

/**
 * The logged-in user, rebuilt from the saved preferences by UserPreferences.getUser.
 */
public class User {
	private String UserID;
	private String Username;
	private String Password;
	/**
	 * Credit figures stay strings, as they arrive, so comparing or adding them needs parsing
	 * first.
	 */
	private String NeedCredit;
	private String TotalCredit;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getNeedCredit() {
		return NeedCredit;
	}

	public void setNeedCredit(String needCredit) {
		NeedCredit = needCredit;
	}

	public String getTotalCredit() {
		return TotalCredit;
	}

	public void setTotalCredit(String totalCredit) {
		TotalCredit = totalCredit;
	}
}
