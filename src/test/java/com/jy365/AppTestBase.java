package com.jy365;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.jy365.acitivity.LoginActivity;
import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.http.GobalConstants;
import com.jy365.xiangtan.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import portal.PortalServer;

/**
 * Runs each test against the portal's stand-in. The portal keeps its state for the whole run, so
 * a test that changes it uses a user or an exam of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String PORTAL = "http://www.training-portal.example/ipad/default.aspx?";

	@BeforeClass
	public static void startPortal() {
		PortalServer.start("stubs/portal.data");
	}

	@Before
	public void resetApp() {
		MyApplication.myUser = null;
		MyApplication.list.clear();
		// Robolectric makes a new storage folder for each test; GobalConstants read the first one
		// once, while DownFile and DownloadActivity read it when made: one folder, as on a device.
		ShadowEnvironment.setExternalStorageDirectory(new File(GobalConstants.downrootPath).getParentFile().toPath());
		File[] files = new File(GobalConstants.downrootPath).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** Lets the main looper and the app's background work run until condition holds (20 s at most). */
	protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for " + what, false);
	}

	protected static void waitForToast(final String text) throws Exception {
		waitUntil("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits for the activity to start its next activity and returns that intent. */
	protected static Intent waitForStarted(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		waitUntil("an activity started by " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T launch(Intent intent, Class<T> cls) {
		return launch(cls, intent);
	}

	/** Logs in as a user does, through LoginActivity with remember-password as given. */
	protected static void login(String user, String password, boolean remember) throws Exception {
		final LoginActivity login = launch(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.pwd)).setText(password);
		if (remember) {
			login.findViewById(R.id.rememberpw_iv).performClick();
		}
		login.findViewById(R.id.login_bt).performClick();
		waitUntil("login", new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** A pull: the library calls its OnRefreshListener when the finger is released. */
	@SuppressWarnings("unchecked")
	protected static void pull(PullToRefreshListView pull) throws Exception {
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(pull)).onRefresh(pull);
	}

	/** The numbers of the courses a pull-to-refresh list shows. */
	protected static List<String> courses(PullToRefreshListView pull) {
		Adapter adapter = ((HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			numbers.add(((MyClassListInfo) adapter.getItem(i)).getCourse_Number());
		}
		return numbers;
	}

	/** A static field of the portal's stand-in: LOCK, or what the app has sent it (read under LOCK). */
	protected static Object portalField(String name) throws Exception {
		Field field = PortalServer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/** Asks the portal directly, as a second client would. */
	protected static String portal(String query) throws Exception {
		InputStream in = new URL(PORTAL + query).openStream();
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String body = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return body;
	}
}
