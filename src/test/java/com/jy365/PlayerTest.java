/*
 * Runs the video player on courses that the portal lists and checks what it shows, what it keeps
 * between runs and what it reports back. play starts the activity with the matching course object,
 * as the course list does. leave presses back and then takes the controller through pause, stop
 * and destroy, so whatever the player does there has run before the next play. The single-video
 * test relies on that order for the saved position, the stars and the time nodes, which it reads
 * from the portal's records under the portal's lock. The other tests follow a node course through
 * completion and clicks, and force a login from another device to bring up the logout dialog.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jy365.acitivity.MainActivity;
import com.jy365.acitivity.PlayVideoActivity;
import com.jy365.adapter.NodeItemAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.http.GetCourseInfoList;
import com.jy365.http.UpdateUserCourse;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The player. */
public class PlayerTest extends AppTestBase {
	/** The course as the portal lists it, handed to the player the way CourseListAcitivity.toPlay does. */
	static ActivityController<PlayVideoActivity> play(String number) {
		// Walks the course list the portal returns for this user and starts the player on the
		// first course whose number matches.
		for (MyClassListInfo c : new GetCourseInfoList("", 50, 1, "", "zhangsan").connect()) {
			if (c.getCourse_Number().equals(number)) {
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
				intent.putExtra("info", c);
				return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
			}
		}
		// A course number that isn't listed fails the test rather than returning null.
		throw new AssertionError("no course " + number);
	}

	/** The back key, then what Android does with a finishing activity. */
	static void leave(ActivityController<PlayVideoActivity> player) {
		// onKeyDown is called directly; the player must start finishing on back, and then the
		// controller runs the rest of the lifecycle.
		player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.get().isFinishing());
		player.pause().stop().destroy();
	}

	static VideoView video(PlayVideoActivity player) {
		return (VideoView) player.findViewById(R.id.videoView);
	}

	private static String text(PlayVideoActivity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	@Test
	public void singleVideoShowsDetailsResumesAndKeepsStars() throws Exception {
		login("zhangsan", "123456", false);
		ActivityController<PlayVideoActivity> player = play("101");
		PlayVideoActivity p = player.get();
		assertEquals("课程名:移动学习入门", text(p, R.id.courseName));
		assertEquals("讲师:陈明", text(p, R.id.teacher));
		assertEquals("时长:00:30:00", text(p, R.id.time));
		assertEquals("学时:2.0", text(p, R.id.hours));
		assertEquals("课程分类:必修", text(p, R.id.courseClass));
		assertTrue(text(p, R.id.speed).startsWith("进度:"));
		assertEquals("http://www.training-portal.example/video/101.mp4", shadowOf(video(p)).getVideoURIString());
		shadowOf(video(p)).getOnCompletionListener().onCompletion(null); // played to its end: nothing moves on
		// Touching the fourth star should leave stars 1 to 4 yellow and star 5 gray when the
		// course is played again.
		click(p, R.id.plan_star_4);
		// 83000 ms is 1 min 23 s; the next run of the same course must start at this position.
		video(p).seekTo(83000);
		leave(player);

		player = play("101");
		p = player.get();
		assertEquals(83000, video(p).getCurrentPosition());
		for (int i = 0; i < 5; i++) {
			ImageView star = (ImageView) p.findViewById(new int[] { R.id.plan_star_1, R.id.plan_star_2,
					R.id.plan_star_3, R.id.plan_star_4, R.id.plan_star_5 }[i]);
			// getCreatedFromResId gives the drawable resource each star was last loaded from.
			assertEquals("star " + (i + 1), i < 4 ? R.mipmap.star_yellow : R.mipmap.star_gray,
					shadowOf(star.getDrawable()).getCreatedFromResId());
		}
		// 725000 ms is 12 min 5 s, the position that the time nodes below encode as 001205.
		video(p).seekTo(725000);
		leave(player);
		// the report of the position keeps the finished course on the user's list, finished
		assertTrue(portal("method=getUserCourseInfo&UserID=zhangsan&Coursenumber=101")
				.contains("\"CurrentProgress\":\"100\""));
		// the player's report adds the course to the user's list and gets the portal's result
		assertEquals("1", new UpdateUserCourse("zhangsan", "101", "add").connect());
		// left at 12 min 5 s: a time node (HHmmss) for each minute, the minute's number as its
		// seconds, and the position reached, once more from the second report
		waitUntil("time nodes", new Callable<Boolean>() {
			@SuppressWarnings("unchecked")
			public Boolean call() throws Exception {
				// The portal's node map is read while holding its LOCK object, so the check does
				// not read it in the middle of a write.
				synchronized (portalField("LOCK")) {
					// Nodes are stored under the user id and the course number, joined by a
					// newline.
					List<String> nodes = ((Map<String, List<String>>) portalField("timeNodes")).get("zhangsan\n101");
					// 001205 must appear twice, and the list must also hold the start node and
					// minutes 9, 10 and 11.
					return nodes != null && Collections.frequency(nodes, "001205") == 2
							&& nodes.containsAll(Arrays.asList("000000", "000909", "001010", "001111"));
				}
			}
		});
	}

	@Test
	public void nodeCoursePlaysFirstUnfinishedNodeAndAdvances() throws Exception {
		login("zhangsan", "123456", false);
		ActivityController<PlayVideoActivity> player = play("111");
		final PlayVideoActivity p = player.get();
		final ListView nodes = (ListView) p.findViewById(R.id.nodeListView);
		// The node course has three nodes, and the player fills the list asynchronously.
		waitUntil("nodes", new Callable<Boolean>() {
			public Boolean call() {
				return nodes.getAdapter().getCount() == 3;
			}
		});
		final NodeItemAdapter adapter = (NodeItemAdapter) nodes.getAdapter();
		// Playback starts on the first node, which per the test name is the first unfinished one.
		assertEquals("http://www.training-portal.example/video/111-1.mp4", shadowOf(video(p)).getVideoURIString());
		// Seeking to 10 min and then completing marks node 11101 as "C" and moves playback on to
		// the second node.
		video(p).seekTo(600000);
		shadowOf(video(p)).getOnCompletionListener().onCompletion(null);
		assertEquals("http://www.training-portal.example/video/111-2.mp4", shadowOf(video(p)).getVideoURIString());
		assertEquals("11101", adapter.getItem(0).getNodeID());
		assertEquals("C", adapter.getItem(0).getStatus());
		assertEquals("11102", adapter.getItem(1).getNodeID());
		// The row being played is drawn in 0xFFE0222C, which marks the current node.
		assertEquals(0xFFE0222C, ((TextView) adapter.getView(1, null, nodes).findViewById(R.id.name)).getCurrentTextColor());
		// Clicking the third row plays that node at once, skipping past the second.
		nodes.performItemClick(adapter.getView(2, null, nodes), 2, 2);
		assertEquals("http://www.training-portal.example/video/111-3.mp4", shadowOf(video(p)).getVideoURIString());
		leave(player);
		// The portal's study data is updated after leaving, so it is polled: 11101 must be stored
		// as "C", and the last node must be the clicked 11103.
		waitUntil("node 11101 done at the portal", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return portal("method=SyncUserStudyData&UserID=zhangsan&CourseNumber=111")
						.contains("\"NodeID\":\"11101\",\"Nodename\":\"第一讲 理想信念\",\"Mp4\":\"video/111-1.mp4\",\"Status\":\"C\"");
			}
		});
		assertTrue(portal("method=SyncUserStudyData&UserID=zhangsan&CourseNumber=111").contains("\"LastNodeID\":\"11103\""));
	}

	@Test
	public void loginElsewhereEndsInDialogThatLogsOut() throws Exception {
		login("zhangsan", "123456", false);
		final PlayVideoActivity p = play("101").get();
		try {
			// The portal now records this user as logged in on a device with another Mac, and the
			// player's periodic check must notice that.
			portal("method=UpdateLoginStatus&UserID=zhangsan&islogin=1&Mac=other");
			AlertDialog shown = null;
			// the check runs every 30 s; a player left open by another test may show its own dialog
			long end = System.currentTimeMillis() + 40000;
			while (shown == null && System.currentTimeMillis() < end) {
				// The main looper is idled by hand so that the check's posted work, and the dialog
				// it shows, run inside this loop.
				ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					// Only a dialog whose base context is this player counts, which leaves out
					// dialogs from other players.
					if (((ContextWrapper) d.getContext()).getBaseContext() == p) {
						shown = (AlertDialog) d;
					}
				}
				Thread.sleep(50);
			}
			assertTrue("no dialog from the login check", shown != null);
			assertEquals("您的账号在其他设备上登录", shadowOf(shown).getTitle().toString());
			// Confirming logs out: the user is cleared, and the main screen is started.
			shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent intent = waitForStarted(p);
			assertNull(MyApplication.myUser);
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		} finally {
			// Logging in again, even after a failure, keeps later tests from inheriting the forced
			// logout.
			login("zhangsan", "123456", false);
		}
	}
}
