/*
 * Drives the login screen against the portal and also feeds the login presenter hand-built
 * answers. The first test walks one LoginActivity through each refusal before a good login, then
 * polls the portal's login status. The second makes one real attempt and then calls
 * LoginPresenter.onLogin directly with answers the portal does not give. The third logs in with
 * the remember switch on and then off, and reruns the application's onCreate to see whether a user
 * returns. MyApplication.myUser is shared global state, so each test checks or clears it at fixed
 * points in its steps.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.jy365.acitivity.LoginActivity;
import com.jy365.acitivity.MainActivity;
import com.jy365.application.MyApplication;
import com.jy365.bean.UserInfo;
import com.jy365.http.GsonFactory;
import com.jy365.presenter.LoginPresenter;
import com.jy365.protocol.CallBack;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Login, its messages, the login status and remember-password. */
public class LoginTest extends AppTestBase {
	@Test
	public void userPathGivesEachMessageThenLogsIn() throws Exception {
		// The portal's status for this account is set to logged out first, so the later
		// CheckLoginStatus poll can only pass because of this test's login.
		portal("method=UpdateLoginStatus&UserID=zhangsan&islogin=0&Mac=null");
		// The login screen is reached from the main screen's personal tab, as a user reaches it,
		// rather than launched on its own.
		final LoginActivity login = fromMain(launch(MainActivity.class, null));
		// All attempts reuse one activity; each waitForToast waits for its message before the next
		// submit, so the messages are checked in order.
		submit(login, "", "");
		waitForToast("用户名或者密码不能为空！");
		submit(login, "zhangsan", "654321");
		waitForToast("密码错误");
		submit(login, "zhaoliu", "123456");
		waitForToast("账号停用");
		submit(login, "nobody", "123456");
		waitForToast("账号不存在");
		// None of the four refused attempts may leave a user set in the application.
		assertNull(MyApplication.myUser);
		submit(login, "zhangsan", "123456");
		// A good login finishes the activity, and only after that is the stored user's display
		// name checked.
		waitClosed(login);
		assertEquals("张三", MyApplication.myUser.getUsername());
		// Robolectric's TelephonyManager has no device id, so the app sends the Mac "null"
		waitUntil("status 1", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return portal("method=CheckLoginStatus&UserID=zhangsan&Mac=null").equals("1");
			}
		});
	}

	@Test
	public void onLoginRulesForAnswersThePortalDoesNotGive() throws Exception {
		// Records, in call order, "ok" for each success and the error text for each failure.
		final List<String> said = new ArrayList<String>();
		LoginPresenter presenter = new LoginPresenter(new CallBack.LogincallBack() {
			public void onSucLogin(UserInfo info) {
				said.add("ok");
			}

			public void onErrorLogin(String error) {
				said.add(error);
			}
		}, RuntimeEnvironment.getApplication());
		// a real attempt first, so the presenter holds the user id as after a click
		presenter.login("zhangsan", "654321");
		// Waiting for that wrong-password answer makes it the first entry, and it is in before the
		// direct calls add theirs.
		waitUntil("answer", new Callable<Boolean>() {
			public Boolean call() {
				return said.size() == 1;
			}
		});
		// Going by the expected list, null gives the network-error text, Result 5 the
		// service-not-opened text and Result 9 the unknown-error text, and none of the three sets
		// a user.
		presenter.onLogin(null);
		presenter.onLogin(info(5, ""));
		presenter.onLogin(info(9, ""));
		assertNull(MyApplication.myUser);
		// Result 6 counts as success: the user takes its name from the answer and its id from the
		// earlier login call, as the id check below shows.
		presenter.onLogin(info(6, "张三"));
		assertEquals("[密码错误, 网络请求错误, 服务未开通, 未知错误, ok]", said.toString());
		assertEquals("zhangsan", MyApplication.myUser.getUserID());
		assertEquals("张三", MyApplication.myUser.getUsername());
	}

	@Test
	public void rememberedLoginIsThereAtNextStartOnlyWithSwitchOn() throws Exception {
		// The same flow runs twice, switch on and then off; myUser is cleared first so the second
		// pass also starts logged out.
		for (boolean remember : new boolean[] { true, false }) {
			MyApplication.myUser = null;
			// Built through a controller rather than launch, so the main screen can be paused and
			// resumed after the login.
			ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
			final LoginActivity login = fromMain(main.get());
			if (remember) {
				click(login, R.id.rememberpw_iv);
			}
			submit(login, "zhangsan", "123456");
			waitClosed(login);
			// back on the main screen, whose home tab checks the login again
			main.pause().resume();
			final TextView header = (TextView) main.get().findViewById(R.id.username);
			waitUntil("header", new Callable<Boolean>() {
				public Boolean call() {
					return header.getText().toString().equals("学员:张三");
				}
			});
			// Clearing the user and rerunning the application's onCreate plays the next app start;
			// a user should come back only when the switch was on.
			MyApplication.myUser = null;
			((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
			assertEquals("remembered " + remember, remember, MyApplication.myUser != null);
		}
	}

	/**
	 * Clicks the personal tab and launches the login screen with the intent that click started.
	 */
	private static LoginActivity fromMain(MainActivity main) throws Exception {
		click(main, R.id.personallayout);
		return launch(LoginActivity.class, waitForStarted(main));
	}

	/**
	 * A login counts as done once the login activity is finishing.
	 */
	private static void waitClosed(final LoginActivity login) throws Exception {
		waitUntil("login closes", new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	/**
	 * Both fields are set before the click, so an empty string leaves that field blank.
	 */
	private static void submit(LoginActivity login, String user, String pwd) {
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.pwd)).setText(pwd);
		click(login, R.id.login_bt);
	}

	/**
	 * Parses, with the app's own Gson instance, a portal-shaped JSON answer in which only Result
	 * and Username vary.
	 */
	private static UserInfo info(int result, String name) {
		return GsonFactory.getGsonInstance().fromJson(
				"{\"Result\":" + result + ",\"Username\":\"" + name + "\",\"TotalCredit\":\"3\",\"NeedCredit\":\"50\"}",
				UserInfo.class);
	}
}
