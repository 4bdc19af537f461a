/*
 * Checks the main screen's course tab for a logged-in user. The header must show the user, the
 * required credit and the total credit from the portal. The adapter must hold five groups with two
 * course numbers each. Tapping a course's image starts the video player or a web page depending on
 * the course, and tapping a group's header opens its VideoListActivity. The second test recreates
 * the activity after clearing MyApplication.myUser, and the restored tab must still load its five
 * groups into a single fragment.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.acitivity.HtmlWebPageActivity;
import com.jy365.acitivity.MainActivity;
import com.jy365.acitivity.PlayVideoActivity;
import com.jy365.acitivity.VideoListActivity;
import com.jy365.adapter.CourseIntemAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.xiangtan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The course tab. */
public class CourseTabTest extends AppTestBase {
	@Test
	public void showsCreditsAndFiveGroupsThatOpenListsAndCourses() throws Exception {
		login("zhangsan", "123456", false);
		final MainActivity main = launch(MainActivity.class, null);
		click(main, R.id.courselayout);
		waitUntil("course groups", new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.listView);
				return list != null && list.getAdapter().getCount() == 5;
			}
		});
		// The earned credit is taken from the portal's own ValidateUser reply, so the header is
		// checked against the same data source.
		JSONObject user = new JSONObject(portal("method=ValidateUser&UserID=zhangsan&password=123456"));
		assertEquals("学员:张三", text(main, R.id.username));
		assertEquals("规定学分:50.0", text(main, R.id.planScore));
		assertEquals("已获学分:" + user.getString("TotalCredit"), text(main, R.id.completeScore));
		ListView list = (ListView) main.findViewById(R.id.listView);
		CourseIntemAdapter adapter = (CourseIntemAdapter) list.getAdapter();
		String[] titles = { "移动端课程", "执政能力", "经济建设", "“两学一做”学习习近平系列讲话", "两学一做" };
		// Each entry is the course numbers of the group at that index; the last two groups have
		// the same courses.
		String[] courses = { "[101, 102]", "[103, 104]", "[107, 108]", "[110, 111]", "[110, 111]" };
		for (int i = 0; i < 5; i++) {
			List<String> numbers = new ArrayList<String>();
			for (MyClassListInfo info : adapter.getItem(i).getVideoList()) {
				numbers.add(info.getCourse_Number());
			}
			assertEquals(titles[i], adapter.getItem(i).getTitle());
			assertEquals(courses[i], numbers.toString());
		}
		// Each group row draws its first two courses, named here for group 0.
		View row = adapter.getView(0, null, list);
		assertEquals("移动学习入门", ((TextView) row.findViewById(R.id.name1)).getText().toString());
		assertEquals("移动端微课精选", ((TextView) row.findViewById(R.id.name2)).getText().toString());
		// Course 101, the first of group 0, opens in the video player with the course passed as
		// the info extra.
		row.findViewById(R.id.image1).performClick();
		Intent intent = waitForStarted(main);
		assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", ((MyClassListInfo) intent.getSerializableExtra("info")).getCourse_Number());
		// Course 103, the first of group 1, opens as a web page with its URL instead.
		adapter.getView(1, null, list).findViewById(R.id.image1).performClick();
		intent = waitForStarted(main);
		assertEquals(HtmlWebPageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.training-portal.example/course/103.html", intent.getStringExtra("url"));
		// Tapping group 4's header area opens that channel's video list, named by the Channel_name
		// extra.
		adapter.getView(4, null, list).findViewById(R.id.linearLayout).performClick();
		intent = waitForStarted(main);
		assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("两学一做", intent.getStringExtra("Channel_name"));
	}

	@Test
	public void restoredTabLoadsWithoutAUserAndStandsAlone() throws Exception {
		login("zhangsan", "123456", false);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		click(controller.get(), R.id.courselayout);
		// Lets the tab switch finish on the main looper before the activity is recreated.
		ShadowLooper.idleMainLooper();
		// a new process without the login (remember-password off) restores the course tab
		MyApplication.myUser = null;
		final MainActivity main = controller.recreate().get();
		waitUntil("course groups", new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.listView);
				return list != null && list.getAdapter().getCount() == 5;
			}
		});
		// Exactly one child in the fragment container means the restored tab was not stacked with
		// a second copy.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.currentFragment)).getChildCount());
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
