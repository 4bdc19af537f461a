/*
 * Holds one course as the list screens and player receive it. It is Serializable so that a whole
 * course can travel in an Intent extra, as VideoListActivity does. Several fields have two getters
 * that return the same value: getCourse_Number/getCourseNumber, getCourse_Name/getCourseName and
 * getCredit_hour/getCourseCredit. ONLINE_URL, Course_img and CurrentProgress have getters but no
 * setters in this class.
 */
package com.jy365.bean;

import java.io.Serializable;

/**
 * A course. CourseType is how it plays ("nstdc" one video, "jyzxnews" nodes, "bytime" a web page,
 * "native" a downloaded file); Course_Type is 0 for elective, anything else for required.
 */
public class MyClassListInfo implements Serializable {
	/**
	 * A fixed id keeps serialized copies readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String Course_Number;
	private String Course_Name;
	private String CourseType;
	private int Course_Type;
	private String ONLINE_URL;
	private String Course_img;
	private String Teachername;
	private String Duration;
	private String Credit_hour;
	private String CurrentProgress;
	private String EndTime;

	public MyClassListInfo() {
	}

	/**
	 * Only type, URL and name are filled. Every other String stays null and Course_Type stays 0,
	 * which reads as elective.
	 */
	public MyClassListInfo(String courseType, String onlineUrl, String courseName) {
		CourseType = courseType;
		ONLINE_URL = onlineUrl;
		Course_Name = courseName;
	}

	public String getCourse_Number() {
		return Course_Number;
	}

	public String getCourseNumber() {
		return Course_Number;
	}

	public void setCourse_Number(String course_Number) {
		Course_Number = course_Number;
	}

	public String getCourse_Name() {
		return Course_Name;
	}

	public String getCourseName() {
		return Course_Name;
	}

	public String getCourseType() {
		return CourseType;
	}

	public void setCourseType(String courseType) {
		CourseType = courseType;
	}

	public int getCourse_Type() {
		return Course_Type;
	}

	public void setCourse_Type(int course_Type) {
		Course_Type = course_Type;
	}

	public String getONLINE_URL() {
		return ONLINE_URL;
	}

	public String getCourse_img() {
		return Course_img;
	}

	public String getTeachername() {
		return Teachername;
	}

	public void setTeachername(String teachername) {
		Teachername = teachername;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getCredit_hour() {
		return Credit_hour;
	}

	public String getCourseCredit() {
		return Credit_hour;
	}

	public void setCredit_hour(String credit_hour) {
		Credit_hour = credit_hour;
	}

	public String getCurrentProgress() {
		return CurrentProgress;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
}
