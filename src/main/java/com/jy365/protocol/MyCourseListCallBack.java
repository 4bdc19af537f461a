/*
 * Listener that gets finished and unfinished course lists through two separate calls.
 */
package com.jy365.protocol;

import com.jy365.bean.MyClassListInfo;

import java.util.List;

public interface MyCourseListCallBack {
	public void onFinishCourseList(List<MyClassListInfo> finishList);
	public void onUnFinishCourseList(List<MyClassListInfo> unfinishList);
}
