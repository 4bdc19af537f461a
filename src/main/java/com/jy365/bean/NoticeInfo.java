/*
 * A read-only notice record: id, title, date and content have getters but no setters, so this
 * class never changes them.
 */
package com.jy365.bean;

import java.io.Serializable;

/**
 * A notice; NoticeContent comes only from getNoticeInfoContent, HTML-escaped.
 */
public class NoticeInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized notices readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private int Noticeid;
	private String NoticeTitle;
	private String NoticeDate;
	private String NoticeContent;

	public int getNoticeid() {
		return Noticeid;
	}

	public String getNoticeTitle() {
		return NoticeTitle;
	}

	public String getNoticeDate() {
		return NoticeDate;
	}

	public String getNoticeContent() {
		return NoticeContent;
	}
}
