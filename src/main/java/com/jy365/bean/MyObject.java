package com.jy365.bean;

/**
 * One row of the channel tree that TreeData builds: a channel with its level, its number of
 * children (account) and whether it is a group and open.
 */
public class MyObject {
	private int id;
	private int parentID;
	private String text;
	private int level;
	private int account;
	private boolean group;
	private boolean open;

	public MyObject(ChannelInfo info, boolean open) {
		this.id = info.getChannel_id();
		this.parentID = info.getParent_ID();
		this.text = info.getChannel_name();
		this.open = open;
	}

	public int getId() {
		return id;
	}

	public int getParentID() {
		return parentID;
	}

	public String getText() {
		return text;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getAccount() {
		return account;
	}

	public void setAccount(int account) {
		this.account = account;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
