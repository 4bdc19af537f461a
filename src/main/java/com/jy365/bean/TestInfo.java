/*
 * A read-only exam entry: its id and display name, both strings.
 */
package com.jy365.bean;

/**
 * An exam of GetExamList.
 */
public class TestInfo {
	private String ExamID;
	private String ExamName;

	public String getExamID() {
		return ExamID;
	}

	public String getExamName() {
		return ExamName;
	}
}
