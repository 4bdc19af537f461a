package com.jy365.bean;

import java.util.List;

/**
 * One group of CourseFragment's list: a title and up to two of its courses. CourseFragment makes
 * only such course rows, so no row is a title row with channels.
 */
public class CourseItemBean {
	private String title;
	private List<MyClassListInfo> videoList;

	public CourseItemBean(List<MyClassListInfo> videoList, String title) {
		this.videoList = videoList;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public boolean isTitle() {
		return false;
	}

	public List<ChannelInfo> getList() {
		return null;
	}

	public List<MyClassListInfo> getVideoList() {
		return videoList;
	}
}
