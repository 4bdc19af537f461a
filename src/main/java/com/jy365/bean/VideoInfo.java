/*
 * Stores a video's descriptive strings, its integer type code and an integer end position. Each
 * setter stores its value unchanged.
 */
package com.jy365.bean;

/**
 * A video's saved details and position, read back by VideoProgressPreferences.
 */
public class VideoInfo {
	private String videoID;
	private String teacher;
	private String videoName;
	private int videoType;
	private String videoClass;
	private String duration;
	private String credit_hour;
	/**
	 * Held as an int, while duration and credit_hour are strings, so only endTime can be used as a
	 * number without parsing.
	 */
	private int endTime;

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public void setVideoClass(String videoClass) {
		this.videoClass = videoClass;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCredit_hour() {
		return credit_hour;
	}

	public void setCredit_hour(String credit_hour) {
		this.credit_hour = credit_hour;
	}

	public int getEndTime() {
		return endTime;
	}

	/**
	 * Stores the value as given; nothing here rejects a negative or out-of-range position.
	 */
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
}
