/*
 * Supports video playback. It checks whether a course file is already in the download folder,
 * loads a course's node list for the player, and reports watched time to the server. Reporting
 * runs as a chain: updateSigleTime starts a thread that calls UpdateUserCourse with "add", then
 * posts back to the creating thread, which starts a second thread that uploads the time node
 * through UploadTimeNode. Node lists come from an AsyncTask, which passes the first entry's nodes
 * to the callback, or nulls when there are none.
 */
package com.jy365.presenter;

import android.os.AsyncTask;
import android.os.Handler;

import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.UserStudyInfoList;
import com.jy365.http.GetUserCosureInfo;
import com.jy365.http.GetYKCourseInfo;
import com.jy365.http.GobalConstants;
import com.jy365.http.UpdateUserCourse;
import com.jy365.http.UploadTimeNode;
import com.jy365.protocol.CallBack;

import java.io.File;
import java.util.List;

public class PlayVideoPresenter {
    private CallBack.PlayVideoCallBack callBack;

    public PlayVideoPresenter(CallBack.PlayVideoCallBack callBack) {
        this.callBack = callBack;
    }

    // 判断下载目录中是否存在该文件（下载完成的文件名为 name&id）
    public boolean isExist(String name) {
        // listFiles returns null when the folder is missing or unreadable, and the null check then
        // yields false.
        File f = new File(GobalConstants.downrootPath);
        File[] subFile = f.listFiles();
        if (subFile != null) {

            for (int i = 0; i < subFile.length; i++) {
                if (!subFile[i].isDirectory()) {
                    String filename = subFile[i].getName();
                    // Matches the name plus "&" without regard to case. For example, name "abc"
                    // matches "ABC&12.mp4" but not "abcd&12.mp4". Directories are skipped, and the
                    // first match returns true.
                    if (filename.trim().toLowerCase().startsWith(name.toLowerCase() + "&")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public void getNodeVieo(String courseNum) {
        new GetYKCourseInfoTask().execute(courseNum);
    }

    public void updateSigleTime(String upTime, String CourseNumber) {
        // Must be called on a thread with a Looper, because UpdateProgeres creates its Handler in
        // its constructor, on the calling thread.
        new UpdateProgeres(upTime, CourseNumber).start();
    }

    class UpdateProgeres extends Thread {
        String upTime;
        String CourseNumber;
        Handler handler;
        String result;

        public UpdateProgeres(String upTime, String CourseNumber) {
            this.upTime = upTime;
            this.CourseNumber = CourseNumber;
            handler = new Handler();
        }

        public void run() {
            result = new UpdateUserCourse(MyApplication.myUser.getUserID(), CourseNumber, "add").connect();

            // The upload starts only after UpdateUserCourse has finished, so the two requests
            // always run in that order.
            handler.post(new Runnable() {
                public void run() {
                    System.out.println("ppppppppppppppp1   " + result);

                    // This is started from the handler's thread, which has a Looper, so the new
                    // thread can build its own Handler there.
                    new UpLoadTimeThread(upTime, CourseNumber).start();
                }
            });
        }
    }

    class UpLoadTimeThread extends Thread {
        String upTime;
        String CourseNumber;
        Handler handler;

        public UpLoadTimeThread(String upTime, String CourseNumber) {
            this.upTime = upTime;
            this.CourseNumber = CourseNumber;
            handler = new Handler();
        }

        public void run() {
            // connect() returns an empty string, not null, on a non-200 status or an exception.
            final String result = new UploadTimeNode(MyApplication.myUser.getUserID(), CourseNumber, upTime).connect();
            handler.post(new Runnable() {
                public void run() {
                    System.out.println("pppppppppppppppppppppp  " + result);
                    if (result != null && result.equals("成功")) {
                    }
                }
            });
        }
    }


    private class GetYKCourseInfoTask extends AsyncTask<String, Void, String> {
        List<UserStudyInfoList> list;
        private List<MyClassListInfo> unFinishInfoList = null;

        @Override
        protected String doInBackground(String... params) {
            new GetUserCosureInfo(MyApplication.myUser.getUserID(), params[0], "0", "1", "10").connect();
            list = new GetYKCourseInfo(params[0], MyApplication.myUser.getUserID()).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only the first entry's node list is used. A null or empty list, or a first entry
            // without nodes, sends nulls, so the callback must accept null.
            if (list != null && !list.isEmpty() && list.get(0).getNodeList() != null) {
                callBack.onNodeList(list.get(0).getNodeList(), list);
            } else {
                callBack.onNodeList(null, null);
            }

        }
    }

}
