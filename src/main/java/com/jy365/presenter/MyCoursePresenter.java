/*
 * Fetches the user's unfinished and finished course lists in the background, ten per page, and
 * passes each list to the callback. The two kinds keep separate page counters, so each call
 * fetches the next page of its own kind. The unfinished task sends "0" as the third argument to
 * GetUserCosureInfo and the finished task sends "1".
 */
package com.jy365.presenter;

import android.os.AsyncTask;

import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.http.GetUserCosureInfo;
import com.jy365.protocol.MyCourseListCallBack;

import java.util.List;

public class MyCoursePresenter {
    /**
     * Both counters start at 0 and are incremented before each request, so the first request of
     * each kind asks for page 1. They are never reset.
     */
    private int unFinishIndex = 0;
    private int finishIndex = 0;
    private MyCourseListCallBack callBack;

    public MyCoursePresenter(MyCourseListCallBack callBack) {
        this.callBack = callBack;
    }

    public void getUnFinishCourseList() {
        new UnFinishDataTask().execute();
    }

    public void getfinishCourseList() {
        new FinishDataTask().execute();
    }

    private class UnFinishDataTask extends AsyncTask<Void, Void, String[]> {
        private List<MyClassListInfo> unFinishInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {
            // The counter goes up before connect() runs, so a failed request still moves to the
            // next page.
            unFinishInfoList = new GetUserCosureInfo(MyApplication.myUser.getUserID(), "", "0", "" + (++unFinishIndex), "10").connect();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            System.out.println("mmmmmmmmmmmeeeeeee");
            // This runs on the main thread, and the callback receives whatever connect() returned.
            callBack.onUnFinishCourseList(unFinishInfoList);
        }
    }

    private class FinishDataTask extends AsyncTask<Void, Void, String[]> {
        private List<MyClassListInfo> finishInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {
            finishInfoList = new GetUserCosureInfo(MyApplication.myUser.getUserID(), "", "1", "" + (++finishIndex), "10").connect();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            System.out.println("mmmmmmmmmmmmmmmmeeeeeeeee2");
            callBack.onFinishCourseList(finishInfoList);
        }
    }
}
