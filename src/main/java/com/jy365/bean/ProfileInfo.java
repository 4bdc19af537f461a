/*
 * A read-only holder of a user's profile figures, all kept as strings. There are no setters, so
 * each getter returns the field exactly as it was filled.
 */
package com.jy365.bean;

/**
 * The profile figures that ValidateUser sends beside the login result.
 */
public class ProfileInfo {
	/**
	 * Credits and counts are strings here, so any arithmetic or comparison on them needs parsing
	 * first.
	 */
	private String TotalCredit;
	private String NeedCredit;
	private String RequiredCredit;
	private String UserZW;
	private String UserDepart;
	private String Learncount;
	private String ScoreRank;

	public String getTotalCredit() {
		return TotalCredit;
	}

	public String getNeedCredit() {
		return NeedCredit;
	}

	public String getRequiredCredit() {
		return RequiredCredit;
	}

	public String getUserZW() {
		return UserZW;
	}

	public String getUserDepart() {
		return UserDepart;
	}

	public String getLearncount() {
		return Learncount;
	}

	public String getScoreRank() {
		return ScoreRank;
	}
}
