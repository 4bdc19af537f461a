package com.jy365.bean;

import java.util.List;

/**
 * A user's study data for one course, as SyncUserStudyData sends and receives it.
 */
public class UserStudyInfoList {
	private String LastNodeID;
	private String LastLocation;
	private String CurrentProgress;
	private List<Node> NodeList;

	public List<Node> getNodeList() {
		return NodeList;
	}

	public void setNodeList(List<Node> nodeList) {
		NodeList = nodeList;
	}

	public void setLastNodeID(String lastNodeID) {
		LastNodeID = lastNodeID;
	}

	public void setLastLocation(String lastLocation) {
		LastLocation = lastLocation;
	}

	public void setCurrentProgress(String currentProgress) {
		CurrentProgress = currentProgress;
	}
}
