/*
 * Starts the portal server from stubs/portal.data and launches the app's launcher activity through
 * Robolectric. It then runs the app for -Drun.seconds and prints, as indented text, what the
 * activity's window, the latest showing dialog and the latest toast contain. The run loop
 * alternates a 100 ms idle of the main looper with a 50 ms real sleep. Queued UI work advances on
 * Robolectric's clock, while threads working in real time get time to post their results back.
 */
package com.jy365.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import portal.PortalServer;

/**
 * The host's part: Robolectric stands in for the Android device. Starts the training portal's
 * stand-in, launches the app from its manifest's launcher activity, lets it run for
 * -Drun.seconds (8 by default) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		PortalServer.start("stubs/portal.data");
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is resolved by name from the launch intent's component. setup() takes the
		// activity through create, start, resume and visible, so its first fetches are already
		// started here.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Long.getLong reads the system property and falls back to 8. For example, no
		// -Drun.seconds gives a deadline 8000 ms from now.
		long end = System.currentTimeMillis() + Long.getLong("run.seconds", 8) * 1000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		System.out.println("==== 屏幕: " + activity.getClass().getSimpleName() + " ====");
		print(activity.getWindow().getDecorView(), "");
		// The latest dialog may already be dismissed, hence the isShowing check before printing
		// it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("==== 对话框 ====");
			print(dialog.getWindow().getDecorView(), "");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("==== 提示: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Walks the tree depth-first, adding two spaces of indent per level. A view that is not
	 * VISIBLE is skipped with its whole subtree. Empty texts print nothing, and a ViewPager with
	 * an adapter prints its page count.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			System.out.println(indent + "[轮播图 " + ((ViewPager) view).getAdapter().getCount() + " 张]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
