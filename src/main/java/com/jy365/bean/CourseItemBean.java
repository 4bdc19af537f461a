package com.jy365.bean;

import java.util.List;

/**
 * One group of CourseFragment's list: a title and up to two of its courses, or, for a title row,
 * up to two channels.
 */
public class CourseItemBean {
	private String title;
	private boolean isTitle;
	private List<ChannelInfo> list;
	private List<MyClassListInfo> videoList;

	public CourseItemBean(List<MyClassListInfo> videoList, String title) {
		this.videoList = videoList;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public List<ChannelInfo> getList() {
		return list;
	}

	public List<MyClassListInfo> getVideoList() {
		return videoList;
	}
}
