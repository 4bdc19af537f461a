/*
 * Starts three background requests for rank types "1", "2" and "3" and stores each result in its
 * own list. After each non-null result the callback gets all three lists. So it may be called up
 * to three times, and early calls can carry lists that are still empty.
 */
package com.jy365.presenter;

import android.os.AsyncTask;

import com.jy365.bean.RankInfo;
import com.jy365.http.GetRankInfoList;
import com.jy365.protocol.CallBack;

import java.util.ArrayList;
import java.util.List;

public class RankingPresenter {
    /**
     * The lists start empty, not null, so the callback gets empty lists for types that have not
     * loaded yet.
     */
    private List<RankInfo> studentList = new ArrayList<>();
    private List<RankInfo> departmentList = new ArrayList<>();

    private List<RankInfo> classList = new ArrayList<>();

    CallBack.RankingCallBack rankingCallBack;

    public RankingPresenter(CallBack.RankingCallBack rankingCallBack) {
        this.rankingCallBack = rankingCallBack;
    }

    public void getRankingList() {

        new GetRankingListTask().execute("1");

        new GetRankingListTask().execute("2");

        new GetRankingListTask().execute("3");

    }

    private class GetRankingListTask extends AsyncTask<String, Void, String> {
        private String ranktype = "";
        List<RankInfo> lRankInfoList = null;

        @Override
        protected String doInBackground(String... params) {

            //根据传进来的参数，获取当前操作类型，并进行相应的处理
            ranktype = params[0];
            lRankInfoList = new GetRankInfoList(ranktype, 1000).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            //将返回的值返回到activity里渲染
            if (lRankInfoList != null) {
                // A null result leaves the stored lists alone and skips the callback. Type "1"
                // fills studentList, "2" fills classList, and any other type fills departmentList.
                if (ranktype.equals("1")) {
                    studentList = lRankInfoList;
                } else if (ranktype.equals("2")) {
                    classList = lRankInfoList;
                } else {
                    departmentList = lRankInfoList;
                }

                // The argument order is class, department, student, which differs from the request
                // order of types 1, 2 and 3.
                rankingCallBack.onRankingList(classList, departmentList, studentList);
            }
        }
    }
}
