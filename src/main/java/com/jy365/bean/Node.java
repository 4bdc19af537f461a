package com.jy365.bean;

import java.io.Serializable;

/**
 * A chapter of a "jyzxnews" course. Status "C" is finished; Date and Time stay "" until the node
 * has been played, and only played nodes are posted.
 */
public class Node implements Serializable {
	private static final long serialVersionUID = 1L;
	private String NodeID;
	private String Nodename;
	private String Mp4;
	private String Status = "";
	private String Date = "";
	private String Time = "";
	private String Length = "";

	public String getNodeID() {
		return NodeID;
	}

	public String getNodename() {
		return Nodename;
	}

	public String getMp4() {
		return Mp4;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getLength() {
		return Length;
	}

	public void setLength(String length) {
		Length = length;
	}
}
