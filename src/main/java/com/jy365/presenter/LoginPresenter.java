/*
 * Runs a login in the background and reports success or an error message to a callback. login()
 * stores the credentials, reads the device ID through TelephonyManager and starts a task that
 * calls ValidateUser. On the main thread, onLogin maps the server's result code to an outcome. On
 * success it saves the credentials through UserPreferences, tells the callback, and reports the
 * login status as "1".
 */
package com.jy365.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.jy365.application.MyApplication;
import com.jy365.bean.UserInfo;
import com.jy365.http.ValidateUser;
import com.jy365.protocol.CallBack;
import com.jy365.sharedPreferences.UserPreferences;
import com.jy365.tools.LoginStatus;

public class LoginPresenter {
    private CallBack.LogincallBack callBack;
    private UserPreferences userPreferences;
    private Context context;
    private MyApplication app;
    private String userid;
    private String password;

    public LoginPresenter(CallBack.LogincallBack callBack, Context context) {
        this.callBack = callBack;
        this.context = context;

        app = (MyApplication) MyApplication.getContext().getApplicationContext();
        userPreferences = new UserPreferences();

    }

    /**
     * 获取手机唯一识别号
     *
     * @param context
     * @return
     */
    public String getImei(Context context) {
        // Reading the device ID needs the phone-state permission. The ID is sent as the mac
        // parameter of ValidateUser.
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getSubscriberId();
        return tm.getDeviceId();

    }

    public void login(String userid, String password) {
        // These are kept so that onLogin, which runs later, can save the same credentials on
        // success.
        this.userid = userid;
        this.password = password;
        new LoginTask().execute(userid, password, getImei(context));

    }

    public void onLogin(UserInfo info) {
        // A null info means the request failed or the reply could not be parsed, and it is
        // reported as a network request error.
        if (info == null) {
            callBack.onErrorLogin("网络请求错误");
        } else {
            // Codes 1 and 6 both count as success and take the same steps. Codes 2 to 5 give the
            // wrong-password, disabled-account, no-such-account and service-not-enabled messages,
            // and any other code gives an unknown-error message.
            switch (info.getResult()) {
                case 1:
                    userPreferences.setUserPreferences(context, info, userid, password);
                    callBack.onSucLogin(info);
                    // The status update reads the user ID from MyApplication.myUser, not from the
                    // userid field.
                    new LoginStatus().UpdateLoginStatus(MyApplication.myUser.getUserID(), "1", context);
                    break;
                case 2:
                    callBack.onErrorLogin("密码错误");
                    break;
                case 3:
                    callBack.onErrorLogin("账号停用");
                    break;
                case 4:
                    callBack.onErrorLogin("账号不存在");
                    break;
                case 5:
                    callBack.onErrorLogin("服务未开通");
                    break;
                case 6:
                    userPreferences.setUserPreferences(context, info, userid, password);
                    callBack.onSucLogin(info);
                    new LoginStatus().UpdateLoginStatus(MyApplication.myUser.getUserID(), "1", context);
                    break;

                default:
                    callBack.onErrorLogin("未知错误");
                    break;
            }
        }
    }

    private class LoginTask extends AsyncTask<String, Void, String> {
        UserInfo info;

        @Override
        protected String doInBackground(String... params) {
            info = new ValidateUser(params[0], params[1], params[2]).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so onLogin and the callbacks run there too.
            onLogin(info);
        }
    }
}
