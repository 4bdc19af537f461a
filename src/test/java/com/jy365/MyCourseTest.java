/*
 * Logs in, opens the my-course screen and checks the unfinished list. A pull must report that
 * there is no new data and leave the list as it was. Clicking a course opens a web page or the
 * video player, depending on the course, and button2 switches the screen to finished courses. The
 * checks rely on the portal's data putting some course numbers only in the unfinished list and
 * others only in the finished one.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.acitivity.HtmlWebPageActivity;
import com.jy365.acitivity.MyCourseActivity;
import com.jy365.acitivity.PlayVideoActivity;
import com.jy365.bean.MyClassListInfo;
import com.jy365.xiangtan.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** My courses, unfinished and finished. */
public class MyCourseTest extends AppTestBase {
	@Test
	public void listsUnfinishedAndFinishedCoursesPagedAndOpensThem() throws Exception {
		login("zhangsan", "123456", false);
		MyCourseActivity mine = launch(MyCourseActivity.class, new Intent());
		final PullToRefreshListView pull = (PullToRefreshListView) mine.findViewById(R.id.pullToRefreshListView);
		waitUntil("unfinished courses", new Callable<Boolean>() {
			public Boolean call() {
				return courses(pull).size() > 0;
			}
		});
		// This first load is kept both to locate rows and to prove that the pull changed nothing.
		List<String> unfinished = courses(pull);
		assertTrue(unfinished.toString(), unfinished.containsAll(Arrays.asList("102", "104", "103")));
		assertTrue(!unfinished.contains("101") && !unfinished.contains("110"));
		// With every course already shown, pulling brings nothing and the screen toasts that there
		// is no new data.
		pull(pull);
		waitForToast("已经没有新数据了");
		assertEquals(unfinished, courses(pull));
		ListView list = pull.getRefreshableView();
		// The +1 allows for one row ahead of the courses in the wrapped ListView's adapter, so the
		// course at index 0 sits at position 1.
		int at = unfinished.indexOf("103") + 1;
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		// Course 103 opens as a web page with its url, while 102 below goes to the player with the
		// whole course object as the "info" extra.
		Intent intent = waitForStarted(mine);
		assertEquals(HtmlWebPageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.training-portal.example/course/103.html", intent.getStringExtra("url"));
		at = unfinished.indexOf("102") + 1;
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		intent = waitForStarted(mine);
		assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("102", ((MyClassListInfo) intent.getSerializableExtra("info")).getCourse_Number());
		// After the switch, the wait passes once both finished courses show and 102, an unfinished
		// one, is gone.
		click(mine, R.id.button2);
		waitUntil("finished courses", new Callable<Boolean>() {
			public Boolean call() {
				List<String> finished = courses(pull);
				return finished.containsAll(Arrays.asList("101", "110")) && !finished.contains("102");
			}
		});
	}
}
