/*
 * Declares listener interfaces that deliver results to callers: a login result or error, a course
 * list, a video's node list paired with study records, and three ranking lists.
 */
package com.jy365.protocol;

import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.Node;
import com.jy365.bean.RankInfo;
import com.jy365.bean.UserInfo;
import com.jy365.bean.UserStudyInfoList;

import java.util.List;

public interface CallBack {
	public interface LogincallBack {
		public void onSucLogin(UserInfo mUserInfo);

		public void onErrorLogin(String error);
	}

	public interface CourseCallBack {
		public void onGetCourseInfoList(List<MyClassListInfo> list);
	}

	public interface PlayVideoCallBack {
		/**
		 * Nodes and study records arrive together, so a listener gets both in one call.
		 */
		public void onNodeList(List<Node> list, List<UserStudyInfoList> mUserStudyInfoLists);
	}
	/**
	 * All three rankings arrive in one call: class, department and student.
	 */
	public interface RankingCallBack{
		public void onRankingList(List<RankInfo> classList,List<RankInfo> departmentList,List<RankInfo> studentList);
	}
}
