/*
 * Checks the home tab of MainActivity. Logged out, the banner loads three pictures and keeps
 * advancing, even after switching away and back. The course list shows ten courses, the entries
 * that need a user open LoginActivity, and news and notices open their lists. Logged in, the
 * header shows the user and each entry opens its own screen. The last test finds the banner's
 * worker thread through live stack traces and checks that it ends once the activity is destroyed.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.acitivity.ArticleListActivity;
import com.jy365.acitivity.CourseListAcitivity;
import com.jy365.acitivity.LoginActivity;
import com.jy365.acitivity.MainActivity;
import com.jy365.acitivity.MyCourseActivity;
import com.jy365.acitivity.NoticeListAcitivity;
import com.jy365.acitivity.RankingActivity;
import com.jy365.acitivity.VideoListActivity;
import com.jy365.bean.MyClassListInfo;
import com.jy365.fragment.HomeFragment;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/** The home tab. */
public class HomeTest extends AppTestBase {
	@Test
	public void bannerCoursesAndEntriesLoggedOut() throws Exception {
		final MainActivity main = launch(MainActivity.class, null);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
		waitUntil("3 banner pictures", new Callable<Boolean>() {
			public Boolean call() {
				return banner.getAdapter() != null && banner.getAdapter().getCount() == 3;
			}
		});
		// The next page wraps with modulo 3, so from page 2 the banner is expected at page 0.
		final int first = banner.getCurrentItem();
		waitUntil("banner advances", new Callable<Boolean>() {
			public Boolean call() {
				return banner.getCurrentItem() == (first + 1) % 3;
			}
		});
		final ListView courses = (ListView) main.findViewById(R.id.home_lv);
		waitUntil("courses", new Callable<Boolean>() {
			public Boolean call() {
				return courses.getAdapter().getCount() > 0;
			}
		});
		assertEquals(10, courses.getAdapter().getCount());
		assertEquals("101", ((MyClassListInfo) courses.getAdapter().getItem(0)).getCourse_Number());
		// Tapping the tab already shown keeps it, and home comes back after another tab.
		click(main, R.id.homelayout);
		ShadowLooper.idleMainLooper();
		// myCourse exists only while the home fragment is shown, so finding it proves home is
		// still displayed.
		assertNotNull(main.findViewById(R.id.myCourse));
		click(main, R.id.newslayout);
		ShadowLooper.idleMainLooper();
		click(main, R.id.homelayout);
		ShadowLooper.idleMainLooper();
		assertNotNull(main.findViewById(R.id.myCourse));
		final int shown = banner.getCurrentItem();
		// The banner must still move after the tab switches, not just before them.
		waitUntil("banner advances after the tabs", new Callable<Boolean>() {
			public Boolean call() {
				return banner.getCurrentItem() == (shown + 1) % 3;
			}
		});
		for (int id : new int[] { R.id.specializedStudy, R.id.economicDevelopment, R.id.myCourse, R.id.ranking,
				R.id.home_course_more }) {
			// Without a user, each of these entries starts LoginActivity instead of its own
			// screen.
			assertEquals(LoginActivity.class.getName(), open(main, id).getComponent().getClassName());
		}
		Intent news = open(main, R.id.workAcitivity);
		assertEquals(ArticleListActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("33", news.getStringExtra("Channel_id"));
		assertEquals("干教资讯", news.getStringExtra("title"));
		assertEquals(NoticeListAcitivity.class.getName(), open(main, R.id.notice).getComponent().getClassName());
	}

	@Test
	public void loggedInEntriesAndHeader() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The login happens after setup; the pause and resume make the screen read it and refresh
		// the header.
		login("zhangsan", "123456", false);
		controller.pause().resume();
		final TextView user = (TextView) main.findViewById(R.id.username);
		waitUntil("header", new Callable<Boolean>() {
			public Boolean call() {
				return user.getText().toString().equals("学员:张三");
			}
		});
		assertEquals(CourseListAcitivity.class.getName(), open(main, R.id.specializedStudy).getComponent().getClassName());
		Intent latest = open(main, R.id.economicDevelopment);
		assertEquals(VideoListActivity.class.getName(), latest.getComponent().getClassName());
		assertEquals("最新课程", latest.getStringExtra("Channel_name"));
		assertEquals(MyCourseActivity.class.getName(), open(main, R.id.myCourse).getComponent().getClassName());
		assertEquals(RankingActivity.class.getName(), open(main, R.id.ranking).getComponent().getClassName());
		assertEquals(CourseListAcitivity.class.getName(), open(main, R.id.home_course_more).getComponent().getClassName());
	}

	@Test
	public void bannerThreadEndsWithTheActivity() throws Exception {
		// Banner threads that already exist before this activity are kept out of mine.
		final Set<Thread> others = bannerThreads(), mine = new HashSet<Thread>();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil("the banner thread", new Callable<Boolean>() {
			public Boolean call() {
				// New banner threads are collected on each poll until exactly one belongs to this
				// activity.
				mine.addAll(bannerThreads());
				mine.removeAll(others);
				return mine.size() == 1;
			}
		});
		controller.pause().stop().destroy();
		waitUntil("the banner thread's end", new Callable<Boolean>() {
			public Boolean call() {
				// After destroy, the one thread found must stop running.
				return !mine.iterator().next().isAlive();
			}
		});
	}

	/** The threads in a home banner's loop (HomeFragment's anonymous Runnable). */
	private static Set<Thread> bannerThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				// Matches a run frame in an anonymous class of HomeFragment, such as
				// HomeFragment$3.run.
				if (frame.getClassName().matches(HomeFragment.class.getName() + "\\$\\d+")
						&& frame.getMethodName().equals("run")) {
					threads.add(thread.getKey());
				}
			}
		}
		return threads;
	}

	private static Intent open(MainActivity main, int id) throws Exception {
		// Clicks the entry, then returns the intent it started.
		click(main, id);
		return waitForStarted(main);
	}
}
