/*
 * Checks the start of the app. While logged out, the main screen shows the home tab and its
 * courses, and the version check closes its progress dialog without opening any other dialog. The
 * two bar-tint views in the window have no height, so the tabs stay visible. With the installed
 * version name lowered, the same start offers an update, and its confirm button starts the
 * download screen with the APK url.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.acitivity.MainActivity;
import com.jy365.acitivity.UpdataApkActivity;
import com.jy365.bean.MyClassListInfo;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** The start, the version check and the update. */
public class StartTest extends AppTestBase {
	@Test
	public void startsOnHomeTabWithoutUpdateWhenVersionMatches() throws Exception {
		final MainActivity main = launch(MainActivity.class, null);
		final ListView courses = (ListView) main.findViewById(R.id.home_lv);
		waitUntil("home courses", new Callable<Boolean>() {
			public Boolean call() {
				return courses.getAdapter().getCount() > 0;
			}
		});
		// The header shows the not-logged-in text, and the first home course is 101.
		assertEquals("学员:未登录", ((TextView) main.findViewById(R.id.username)).getText().toString());
		assertEquals("101", ((MyClassListInfo) courses.getAdapter().getItem(0)).getCourse_Number());
		// the version check's progress dialog closes and no other dialog follows
		waitUntil("version checked", new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		// The last dialog shown is still the progress dialog, so no update dialog followed it.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		// The window here has no system bars, so the two bar tints have no height and cover no tab.
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		// Tint views are counted as those children of the decor view whose class is exactly View,
		// not a subclass.
		int tints = 0;
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i).getClass() == View.class) {
				tints++;
				assertEquals(0, decor.getChildAt(i).getHeight());
			}
		}
		assertEquals(2, tints);
		// The home tab keeps its height, so neither tint covers it.
		assertTrue(main.findViewById(R.id.homelayout).getHeight() > 0);
	}

	@Test
	public void olderVersionOffersUpdateThatOpensDownload() throws Exception {
		PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
		// Lowering the version name and installing the altered PackageInfo makes the app's own
		// version lookup return the older version.
		info.versionName = "0.9";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		final MainActivity main = launch(MainActivity.class, null);
		waitUntil("update dialog", new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends once the latest dialog is no longer the progress dialog, meaning
				// the update offer has replaced it.
				return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新版本", shadowOf(dialog).getTitle().toString());
		// Confirming the update must start UpdataApkActivity with the APK url as the "apkURL"
		// extra.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent intent = waitForStarted(main);
		assertEquals(UpdataApkActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://update.example:8080/update/xiangtanPort4/xiangtan.apk", intent.getStringExtra("apkURL"));
	}
}
