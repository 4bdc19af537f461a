/*
 * Checks leaving the main screen with the back key while a download runs. The first back shows a
 * confirmation dialog; cancelling it keeps the activity open, the download running and the shared
 * download list intact. Confirming finishes the activity, stops and cancels the download, empties
 * MyApplication.list, and the portal's login status for the user drops from "1" to "0".
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ListView;

import com.jy365.acitivity.MainActivity;
import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.tools.DownFile;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Exit from the main screen. */
public class ExitTest extends AppTestBase {
	@Test
	public void backAsksThenStopsDownloadsReportsLogoutAndCloses() throws Exception {
		login("zhangsan", "123456", false);
		final MainActivity main = launch(MainActivity.class, null);
		final ListView courses = (ListView) main.findViewById(R.id.home_lv);
		waitUntil("courses", new Callable<Boolean>() {
			public Boolean call() {
				return courses.getAdapter().getCount() > 0;
			}
		});
		MyClassListInfo info = (MyClassListInfo) courses.getAdapter().getItem(0);
		// The download uses the first home course's ONLINE_URL and is added to the shared list,
		// which is where exit looks for downloads to stop.
		final DownFile file = new DownFile(info, null, "http://www.training-portal.example/" + info.getONLINE_URL());
		file.startDown();
		MyApplication.list.add(file);
		waitUntil("download running and status 1", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Starts only once bytes are arriving and the portal reports the user as logged
				// in.
				return file.getJd() > 0 && status().equals("1");
			}
		});

		AlertDialog ask = back(main);
		assertEquals("您确定退出吗？", shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the main looper so the dialog's dismissal is done before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());
		assertTrue(file.isDownStatus());
		assertEquals(1, MyApplication.list.size());

		back(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
		assertFalse(file.isDownStatus());
		assertTrue(file.getHandler().isCancelled());
		assertTrue(MyApplication.list.isEmpty());
		waitUntil("status 0", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return status().equals("0");
			}
		});
	}

	private static AlertDialog back(MainActivity main) {
		// Sends the back key straight to onKeyDown and returns the dialog it showed as the latest
		// one.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String status() throws Exception {
		// Asks the portal for the test user's login status, sending Mac as the literal text null.
		return portal("method=CheckLoginStatus&UserID=zhangsan&Mac=null");
	}
}
