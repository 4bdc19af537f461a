package com.jy365.bean;

/**
 * A course or article channel. Parent_ID is the parent channel's id, 0 under the root.
 */
public class ChannelInfo {
	private int Channel_id;
	private String Channel_name;
	private int Parent_ID;

	public int getChannel_id() {
		return Channel_id;
	}

	public void setChannel_id(int channel_id) {
		Channel_id = channel_id;
	}

	public String getChannel_name() {
		return Channel_name;
	}

	public void setChannel_name(String channel_name) {
		Channel_name = channel_name;
	}

	public int getParent_ID() {
		return Parent_ID;
	}

	public void setParent_ID(int parent_ID) {
		Parent_ID = parent_ID;
	}

	public void setParent_id(int parent_id) {
		Parent_ID = parent_id;
	}
}
