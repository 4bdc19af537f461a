/*
 * Checks the download feature through the player, DownloadActivity, DownFile and DownLoadAdapter.
 * A running download writes downrootPath plus "-" and the course name. When it finishes it becomes
 * a file named name&number that the finished list shows and the player plays locally from the
 * saved position. Pausing stops the partial file from growing, and resuming continues it rather
 * than starting over. Clearing cancels running handlers and empties the download directory. The
 * unit tests use a stubbed HttpUtils that records the callback, so progress, name sanitising and
 * the finished list can be driven without a network.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.acitivity.DownloadActivity;
import com.jy365.acitivity.PlayVideoActivity;
import com.jy365.adapter.DownLoadAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.Node;
import com.jy365.http.GobalConstants;
import com.jy365.http.GsonFactory;
import com.jy365.tools.DownFile;
import com.jy365.xiangtan.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** Downloads, and the rules of DownFile and the finished list. */
public class DownloadTest extends AppTestBase {
	/**
	 * Plays the course through PlayerTest, taps download, and checks the toast for the case the
	 * caller expects.
	 */
	private static ActivityController<PlayVideoActivity> download(String course, String toast) {
		ActivityController<PlayVideoActivity> player = PlayerTest.play(course);
		click(player.get(), R.id.down);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		return player;
	}

	@Test
	public void downloadPausesResumesPlaysAndClears() throws Exception {
		login("zhangsan", "123456", false);
		// the download lasts about a second: the row's first (slow) inflation is done beforehand
		LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.down_loading_adapter, null);
		ActivityController<PlayVideoActivity> player = download("101", "正在下载.....");
		// The player is left at 83,000 ms so that the local replay at the end can be checked for
		// resuming there.
		PlayerTest.video(player.get()).seekTo(83000);
		PlayerTest.leave(player);
		// This first entry of the shared download list is the running download, and it is watched
		// until it finishes.
		final DownFile running = MyApplication.list.get(0);
		final File partial = new File(GobalConstants.downrootPath + "-移动学习入门");
		assertEquals(partial.getPath(), running.getSdPath());

		// the pause is tapped as soon as the screen is made: the download takes about a second
		ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class).create();
		final DownloadActivity downloads = screen.get();
		ListView downloading = (ListView) downloads.findViewById(R.id.downloading_listview);
		waitUntil("progress", new Callable<Boolean>() {
			public Boolean call() {
				// Waiting for some progress makes the row's percentage a real value and leaves the
				// pause something to stop.
				return running.getJd() > 0;
			}
		});
		View row = downloading.getAdapter().getView(0, null, downloading);
		assertEquals("名称:移动学习入门", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(running.getJd() + "%", ((TextView) row.findViewById(R.id.jd)).getText().toString());
		TextView button = (TextView) row.findViewById(R.id.button);
		button.performClick();
		assertEquals("已暂停", button.getText().toString());
		// The screen was only created before the pause; it now runs through the rest of its start,
		// still paused.
		screen.start().postCreate(null).resume().visible();
		Thread.sleep(300);
		// The length is sampled twice, 300 ms apart, and must be equal while paused.
		final long paused = partial.length();
		Thread.sleep(300);
		assertEquals("the paused file stops growing", paused, partial.length());
		// 1572864 bytes is the full file (checked below), so the pause came partway through.
		assertTrue(0 < paused && paused < 1572864);

		button.performClick();
		assertEquals("下载中", button.getText().toString());
		final File done = new File(GobalConstants.downrootPath, "移动学习入门&101");
		// A one-element array lets the anonymous Callable record across polls whether the partial
		// file ever got shorter.
		final boolean[] shrank = new boolean[1];
		waitUntil("download finished", new Callable<Boolean>() {
			public Boolean call() {
				// A partial file shorter than its paused length would mean the download started
				// over after resume.
				shrank[0] |= partial.exists() && partial.length() < paused;
				return done.exists();
			}
		});
		assertFalse("resumed from the start", shrank[0]);
		assertEquals(1572864, done.length());
		// downButton switches to the finished list, which names files as course name&course
		// number.
		click(downloads, R.id.downButton);
		ListView finished = (ListView) downloads.findViewById(R.id.download_listview);
		assertEquals("移动学习入门&101", finished.getAdapter().getItem(0));
		// Downloading a course that already finished gives the already-downloaded toast and starts
		// nothing.
		PlayerTest.leave(download("101", "已经下载完成!"));

		finished.performItemClick(finished.getAdapter().getView(0, null, finished), 0, 0);
		// The player is built from the intent that the finished-list tap started, so it plays the
		// local file.
		ActivityController<PlayVideoActivity> player2 = Robolectric.buildActivity(PlayVideoActivity.class, waitForStarted(downloads)).setup();
		PlayVideoActivity local = player2.get();
		assertEquals("讲师:陈明", ((TextView) local.findViewById(R.id.teacher)).getText().toString());
		assertEquals("时长:00:30:00", ((TextView) local.findViewById(R.id.time)).getText().toString());
		assertEquals(done.getPath(), shadowOf(PlayerTest.video(local)).getVideoURIString());
		assertEquals(83000, PlayerTest.video(local).getCurrentPosition());

		PlayerTest.leave(player2);

		// A second course is left downloading so that clearing has a live handler to cancel.
		PlayerTest.leave(download("104", "正在下载....."));
		DownFile second = MyApplication.list.get(MyApplication.list.size() - 1);
		waitUntil("second download running", new Callable<Boolean>() {
			public Boolean call() {
				return new File(GobalConstants.downrootPath + "-依法执政的基本要求").exists();
			}
		});
		click(downloads, R.id.clear_file);
		// Clearing asks first; the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("cleared", new Callable<Boolean>() {
			public Boolean call() {
				return MyApplication.list.isEmpty();
			}
		});
		assertTrue(second.getHandler().isCancelled());
		assertEquals(0, new File(GobalConstants.downrootPath).listFiles().length);
	}

	@Test
	public void aFinishedRowLeavesAndTheOtherRowsKeepTheirDownloads() throws Exception {
		// A finished download has jd 100.
		DownFile finished = new DownFile(new MyClassListInfo("nstdc", "video/101.mp4", "移动学习入门"), null, "url");
		finished.setJd(100);
		DownFile paused = new DownFile(new MyClassListInfo("nstdc", "video/104.mp4", "依法执政的基本要求"), null, "url");
		// This stub download returns a new handler without any network, so resuming the paused row
		// does nothing real.
		paused.setHttp(new HttpUtils() {
			@Override
			public HttpHandler download(String url, String target, boolean resume, boolean rename,
					RequestCallBack<File> cb) {
				return new HttpHandler();
			}
		});
		paused.setDownStatus(false);
		MyApplication.list.add(finished);
		MyApplication.list.add(paused);
		ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class).create();
		ListView list = (ListView) screen.get().findViewById(R.id.downloading_listview);
		// This button is drawn while row 1 is still the paused download, before the finished row
		// is removed.
		TextView pausedButton = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.button);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("已完成", ((TextView) row.findViewById(R.id.button)).getText().toString());
		screen.start().postCreate(null).resume().visible();
		ShadowLooper.idleMainLooper();
		// Resuming the screen drops the finished row and leaves only the paused download.
		assertEquals(1, list.getAdapter().getCount());
		// the finished row's view, drawn again for the paused download, can resume it
		TextView button = (TextView) list.getAdapter().getView(0, row, list).findViewById(R.id.button);
		assertEquals("已暂停", button.getText().toString());
		assertTrue(button.isEnabled());
		// a button drawn before the finished row left still acts on its own download
		pausedButton.performClick();
		assertTrue(paused.isDownStatus());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void progressNamesAndFinishedList() throws Exception {
		// The stub stores the callback here so the test can drive progress and success by hand.
		final RequestCallBack<File>[] callBack = new RequestCallBack[1];
		// The node's name contains a slash, which the partial path must replace.
		Node node = GsonFactory.getGsonInstance().fromJson("{\"NodeID\":\"11101\",\"Nodename\":\"第一讲/上\"}", Node.class);
		DownFile file = new DownFile(new MyClassListInfo("jyzxnews", "video/111-1.mp4", "系列讲话专题辅导"), node, "url");
		file.setHttp(new HttpUtils() {
			@Override
			public HttpHandler download(String url, String target, boolean resume, boolean rename,
					RequestCallBack<File> cb) {
				callBack[0] = cb;
				return new HttpHandler();
			}
		});
		file.startDown();
		// The "/" in the node name becomes "_" in the partial file name under downrootPath.
		assertEquals(GobalConstants.downrootPath + "-第一讲_上", file.getSdPath());
		// 750,000,000 of 3,000,000,000 bytes: 25%, computed without int overflow
		callBack[0].onLoading(3000000000L, 750000000L, false);
		assertEquals(25, file.getJd());
		// Values outside 0–100 read back as 0, both above and below the range.
		file.setJd(101);
		assertEquals(0, file.getJd());
		file.setJd(-1);
		assertEquals(0, file.getJd());

		// The partial file and a second "-" file must exist before success is reported.
		new File(GobalConstants.downrootPath).mkdirs();
		new File(file.getSdPath()).createNewFile();
		new File(GobalConstants.downrootPath, "-第二讲").createNewFile();
		callBack[0].onSuccess(null);
		ListView parent = new ListView(MyApplication.getContext());
		DownLoadAdapter finished = new DownLoadAdapter();
		// Only the finished file counts; the leftover "-第二讲" partial file is not listed.
		assertEquals(1, finished.getCount());
		assertEquals("第一讲_上&11101", finished.getItem(0));
		assertEquals("第一讲_上", ((TextView) finished.getView(0, null, parent).findViewById(R.id.name)).getText().toString());
	}
}
