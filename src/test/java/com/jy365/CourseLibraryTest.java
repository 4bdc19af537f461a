/*
 * Covers the course library screen and the channel tree built by TreeData. The first test logs in,
 * pages the course list from 10 to 15 rows, and opens and closes the channel panel. Opening sets
 * frameLayout's left margin to the activity width, and closing puts it back to 0; the myClass
 * button and horizontal flings both do this. It then folds and unfolds tree groups, and picking a
 * leaf channel closes the panel and lists only that channel's courses. The other two tests feed
 * TreeData lists from channels() and read back the shown rows through tree() as
 * id:level:child-count strings.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.acitivity.CourseListAcitivity;
import com.jy365.acitivity.HtmlWebPageActivity;
import com.jy365.acitivity.PlayVideoActivity;
import com.jy365.bean.ChannelInfo;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.MyObject;
import com.jy365.tools.TreeData;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The course library, its channel panel and the channel tree's rules. */
public class CourseLibraryTest extends AppTestBase {
	@Test
	public void pagesCoursesAndPicksChannelsFromThePanel() throws Exception {
		login("zhangsan", "123456", false);
		final CourseListAcitivity library = launch(CourseListAcitivity.class, new Intent());
		final PullToRefreshListView pull = (PullToRefreshListView) library.findViewById(R.id.pull_to_refresh_listview);
		final ListView channels = (ListView) library.findViewById(R.id.channelList);
		waitUntil("first page and channels", new Callable<Boolean>() {
			public Boolean call() {
				// Courses and channels load separately, so the wait needs both the first course
				// page and the channel adapter.
				return courses(pull).size() == 10 && channels.getAdapter() != null;
			}
		});
		pull(pull);
		waitUntil("second page", new Callable<Boolean>() {
			public Boolean call() {
				return courses(pull).size() == 15;
			}
		});
		assertEquals("101", courses(pull).get(0));
		assertEquals("115", courses(pull).get(14));
		click(library, R.id.myClass);
		// An open panel shifts the content frame right by exactly the activity's width, and that
		// width must be non-zero.
		assertEquals(library.getWidth(), margin(library));
		assertTrue(margin(library) > 0);
		click(library, R.id.myClass);
		assertEquals(0, margin(library));
		// A rightward fling of 150 pixels opens the panel, and a leftward one closes it again.
		fling(library, 150);
		assertEquals(library.getWidth(), margin(library));
		fling(library, -150);
		assertEquals(0, margin(library));
		// the tree opens fully; tapping a group folds it, tapping again unfolds it
		assertEquals("[根目录(4), 两学一做(2), 党章党规, “两学一做”学习习近平系列讲话, 经济建设(2), 乡村振兴, 宏观经济,"
				+ " 执政能力(2), 领导力提升, 依法执政, 移动端课程]", rows(channels));
		// Row 7 is the group 执政能力 with two children, so folding it leaves 11 − 2 = 9 rows.
		tap(channels, 7);
		assertEquals(9, channels.getAdapter().getCount());
		// Unfolding restores both children, so row 9 is again the leaf 依法执政.
		tap(channels, 7);
		assertEquals("依法执政", ((MyObject) channels.getAdapter().getItem(9)).getText());
		// The panel is opened again first, to show that picking a leaf closes it.
		click(library, R.id.myClass);
		tap(channels, 9);
		assertEquals(0, margin(library));
		waitUntil("依法执政's courses", new Callable<Boolean>() {
			public Boolean call() {
				return courses(pull).toString().equals("[103, 104]");
			}
		});
		// Earlier toasts are cleared so that waitForToast can only match the toast from this pull.
		ShadowToast.reset();
		pull(pull);
		waitForToast("已经没有可供刷新的内容了");
		assertEquals("[103, 104]", courses(pull).toString());
		// tapping the loaded channel again asks for the next page, page 3, and skips none
		ShadowToast.reset();
		tap(channels, 9);
		waitForToast("已经没有可供刷新的内容了");
		// pageIndex is private, so reflection reads it to check which page the repeat tap asked
		// for.
		Field page = CourseListAcitivity.class.getDeclaredField("pageIndex");
		page.setAccessible(true);
		assertEquals(3, page.getInt(library));
		ListView list = pull.getRefreshableView();
		// In this channel the course at position 1 (103) opens as a web page, and the one at
		// position 2 (104) opens in the video player.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = waitForStarted(library);
		assertEquals(HtmlWebPageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.training-portal.example/course/103.html", intent.getStringExtra("url"));
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		intent = waitForStarted(library);
		assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("104", ((MyClassListInfo) intent.getSerializableExtra("info")).getCourse_Number());
	}

	@Test
	public void treeKeepsRootLinkedChannelsWithLevelsAndChildCounts() {
		// 1 and 2 under the root, 11 and group 12 under 1, 121 under 12; 9 and its child 7 hang
		// from a missing channel 8
		List<MyObject> shown = new ArrayList<MyObject>();
		new TreeData(channels(1, 0, 2, 0, 11, 1, 12, 1, 121, 12, 9, 8, 7, 9), shown);
		// Rows read id:level:child count, with each parent ahead of its shown children. Channels 9
		// and 7 never reach the root, so they are absent.
		assertEquals("[0:0:2, 1:1:2, 12:2:1, 121:3:0, 11:2:0, 2:1:0]", tree(shown));
	}

	@Test
	public void treeOpensChildrenAfterGroupAndClosesAllShownDescendants() {
		List<MyObject> shown = new ArrayList<MyObject>();
		TreeData tree = new TreeData(channels(1, 0, 2, 0, 11, 1, 12, 1, 121, 12), shown);
		MyObject one = shown.get(1), twelve = shown.get(2);
		// Closing 1 hides every descendant being shown, including 12's child 121.
		tree.close(one);
		assertEquals("[0:0:2, 1:1:2, 2:1:0]", tree(shown));
		tree.open(one);
		assertEquals("[0:0:2, 1:1:2, 12:2:1, 121:3:0, 11:2:0, 2:1:0]", tree(shown));
		tree.close(twelve);
		assertEquals("[0:0:2, 1:1:2, 12:2:1, 11:2:0, 2:1:0]", tree(shown));
		// Closing and reopening 1 shows 12 still folded, so open brings back only children and the
		// descendants of groups that are open.
		tree.close(one);
		tree.open(one);
		assertEquals("[0:0:2, 1:1:2, 12:2:1, 11:2:0, 2:1:0]", tree(shown));
		tree.open(twelve);
		assertEquals("[0:0:2, 1:1:2, 12:2:1, 121:3:0, 11:2:0, 2:1:0]", tree(shown));
	}

	/** The tree's nodes as CourseListAcitivity.GetChannelListTask makes them: id, parent pairs, and the root. */
	private static List<MyObject> channels(int... pairs) {
		List<ChannelInfo> infos = new ArrayList<ChannelInfo>();
		for (int i = 0; i <= pairs.length; i += 2) {
			boolean root = i == pairs.length;
			ChannelInfo info = new ChannelInfo();
			info.setChannel_id(root ? 0 : pairs[i]);
			info.setParent_ID(root ? -1 : pairs[i + 1]);
			info.setChannel_name("c" + info.getChannel_id());
			infos.add(info);
		}
		List<MyObject> objects = new ArrayList<MyObject>();
		for (ChannelInfo x : infos) {
			MyObject my = new MyObject(x, true);
			for (ChannelInfo y : infos) {
				// A node becomes a group when any channel, itself included, names it as parent.
				// The check is quadratic, which is fine for these small lists.
				my.setGroup(my.isGroup() || x.getChannel_id() == y.getParent_ID());
			}
			objects.add(my);
		}
		return objects;
	}

	private static String tree(List<MyObject> shown) {
		List<String> rows = new ArrayList<String>();
		for (MyObject o : shown) {
			// getAccount is read as the number of children, as the expected strings show.
			rows.add(o.getId() + ":" + o.getLevel() + ":" + o.getAccount());
		}
		return rows.toString();
	}

	private static String rows(ListView channels) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < channels.getAdapter().getCount(); i++) {
			MyObject o = (MyObject) channels.getAdapter().getItem(i);
			// Only groups show their count in parentheses, matching the labels asserted in the
			// first test.
			rows.add(o.getText() + (o.isGroup() ? "(" + o.getAccount() + ")" : ""));
		}
		return rows.toString();
	}

	private static void tap(ListView list, int position) {
		// The position is used as both position and id, like a real tap on that row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static int margin(CourseListAcitivity library) {
		// The content frame's left margin is the panel's offset: 0 when it is closed, the activity
		// width when it is open.
		return ((ViewGroup.MarginLayoutParams) library.findViewById(R.id.frameLayout).getLayoutParams()).leftMargin;
	}

	/** A horizontal fling over the screen, as the finger makes it. */
	private static void fling(CourseListAcitivity library, int dx) {
		long t = SystemClock.uptimeMillis();
		library.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		library.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx / 2, 200, 0));
		library.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx, 200, 0));
		library.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200 + dx, 200, 0));
	}
}
