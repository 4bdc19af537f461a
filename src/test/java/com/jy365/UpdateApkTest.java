/*
 * Tests UpdataApkActivity's download of the update APK from the URL it gets as its "apkURL" extra.
 * One test watches the progress text while the download runs, waits for the activity to finish,
 * then checks the progress, the installer intent and the saved file's size. The other cancels at
 * once and checks that no installer opens and that the saved file stays short of the server's
 * length.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jy365.acitivity.UpdataApkActivity;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/** The update: UpdataApkActivity downloads the APK and hands it to the installer. */
public class UpdateApkTest extends AppTestBase {
	private static final String APK = "http://update.example:8080/update/xiangtanPort4/xiangtan.apk";

	/**
	 * Opens the download as CheckVersion's "更新" does, up to resumed without letting the looper
	 * run, so the test sees the download's messages from the first.
	 */
	private static ActivityController<UpdataApkActivity> open() {
		return Robolectric.buildActivity(UpdataApkActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UpdataApkActivity.class).putExtra("apkURL", APK))
				.create().start().resume();
	}

	/**
	 * Asks the server for the APK's size with a HEAD request; getContentLengthLong gives -1 when
	 * no length header is sent.
	 */
	private static long serverLength() throws Exception {
		HttpURLConnection head = (HttpURLConnection) new URL(APK).openConnection();
		head.setRequestMethod("HEAD");
		long length = head.getContentLengthLong();
		head.disconnect();
		return length;
	}

	@Test
	public void downloadsWithProgressThenOpensInstaller() throws Exception {
		ActivityController<UpdataApkActivity> controller = open();
		final UpdataApkActivity update = controller.get();
		final TextView tv = (TextView) update.findViewById(R.id.tv);
		// A one-slot array lets the anonymous watcher set it; once any text matches, it stays
		// true.
		final boolean[] partial = new boolean[1];
		tv.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Matches 1% to 99% only: "正在下载:42%" passes, while "正在下载:0%" and "正在下载:100%" do
				// not.
				partial[0] |= s.toString().matches("正在下载:[1-9][0-9]?%");
			}

			public void afterTextChanged(Editable s) {
			}
		});
		controller.visible();
		// The activity finishing marks the end of the download; the intent it started is read
		// after.
		waitUntil("download", new Callable<Boolean>() {
			public Boolean call() {
				return update.isFinishing();
			}
		});
		assertTrue("a percentage below 100 shown", partial[0]);
		assertEquals("正在下载:100%", tv.getText().toString());
		assertEquals(100, ((ProgressBar) update.findViewById(R.id.down_pb)).getProgress());
		Intent installer = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The saved file must hold every byte the server reports.
		assertEquals(serverLength(), new File(installer.getData().getPath()).length());
	}

	@Test
	public void cancelStopsAndCloses() throws Exception {
		UpdataApkActivity update = open().get();
		click(update, R.id.cancel);
		assertTrue(update.isFinishing());
		Thread.sleep(1500); // longer than the whole download takes
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(update).getNextStartedActivity());
		// A file that was never written has length 0, so it passes too.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "xiangtan.apk").length() < serverLength());
	}
}
