/*
 * Loads course lists for a channel page by page in the background and hands each page to the
 * callback. It remembers the last channel and page number, so each call for the same channel asks
 * for the next page of ten, and a call for a new channel starts again at page one.
 */
package com.jy365.presenter;

import android.os.AsyncTask;

import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.http.GetCourseInfoList;
import com.jy365.protocol.CallBack;

import java.util.List;

public class CoursePresenter {

    private CallBack.CourseCallBack callBack;
    private int index = 0;
    private String current;

    public CoursePresenter(CallBack.CourseCallBack callBack) {
        this.callBack = callBack;
    }

    public void getCourseInfoList(String channelId) {
        // another channel starts again from its first page
        if (!channelId.equals(current)) {
            index = 0;
        }
        current = channelId;
        // Pre-increment makes the first request ask for page 1. The index goes from 0 to 1, then
        // to 2 on the next call for that channel.
        new GetCourseInfoListTask().execute(channelId, "" + (++index));
    }

    private class GetCourseInfoListTask extends AsyncTask<String, Void, String> {
        List<MyClassListInfo> list;

        @Override
        protected String doInBackground(String... params) {

            list = new GetCourseInfoList(params[0], 10, Integer.parseInt(params[1]), "", MyApplication.myUser.getUserID()).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            //将返回的值返回到activity里渲染
            callBack.onGetCourseInfoList(list);
        }
    }

}
