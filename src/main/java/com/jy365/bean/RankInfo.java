package com.jy365.bean;

/**
 * One ranking row: a student, course or department and its figure (credit, learners or average
 * credit).
 */
public class RankInfo {
	private String Name;
	private String Score;

	public String getName() {
		return Name;
	}

	public String getScore() {
		return Score;
	}
}
