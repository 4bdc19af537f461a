package com.jy365.bean;

/**
 * ValidateUser's answer: Result 1 or 6 is a login, 2 wrong password, 3 disabled, 4 unknown
 * account, 5 service not opened.
 */
public class UserInfo {
	private int Result;
	private String Username;
	private String TotalCredit;
	private String NeedCredit;

	public int getResult() {
		return Result;
	}

	public String getUsername() {
		return Username;
	}

	public String getTotalCredit() {
		return TotalCredit;
	}

	public String getNeedCredit() {
		return NeedCredit;
	}
}
