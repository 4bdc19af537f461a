/*
 * Covers the personal tab. While logged out, the personal tab and the course tab each start the
 * login screen, and the home tab stays in place. After a login, the tab shows the user's name, and
 * each of its seven entries starts its own activity. The entry ids and the expected activities are
 * two arrays read in step, so they must keep the same length and order.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jy365.acitivity.DownloadActivity;
import com.jy365.acitivity.LoginActivity;
import com.jy365.acitivity.MainActivity;
import com.jy365.acitivity.MyCourseActivity;
import com.jy365.acitivity.MyScoreActivity;
import com.jy365.acitivity.NoticeListAcitivity;
import com.jy365.acitivity.RankingActivity;
import com.jy365.acitivity.SetPwdAcitivity;
import com.jy365.acitivity.TestAcitivity;
import com.jy365.fragment.HomeFragment;
import com.jy365.fragment.PersonalFragment;
import com.jy365.xiangtan.R;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The personal tab, and the login gate of the personal and course tabs. */
public class PersonalTest extends AppTestBase {
	@Test
	public void loggedOutTabsOpenLogin() throws Exception {
		MainActivity main = launch(MainActivity.class, null);
		for (int tab : new int[] { R.id.personallayout, R.id.courselayout }) {
			click(main, tab);
			// Each click is checked against its own started intent, so one tab's login screen
			// cannot satisfy the next.
			assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
		}
		// Neither tab may change the fragment while no one is logged in.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.currentFragment) instanceof HomeFragment);
	}

	@Test
	public void personalTabShowsUserAndOpensEachEntry() throws Exception {
		login("zhangsan", "123456", false);
		final MainActivity main = launch(MainActivity.class, null);
		click(main, R.id.personallayout);
		waitUntil("personal tab", new Callable<Boolean>() {
			public Boolean call() {
				return main.getSupportFragmentManager().findFragmentById(R.id.currentFragment) instanceof PersonalFragment;
			}
		});
		assertEquals("张三", ((TextView) main.findViewById(R.id.username)).getText().toString());
		int[] entries = { R.id.personalMyScore, R.id.personalSetPW, R.id.personalDown, R.id.personal_Course,
				R.id.personal_paihang, R.id.personalBroadcast, R.id.setting };
		// The setting entry opens TestAcitivity; each class sits at the index of its entry above.
		Class<?>[] opened = { MyScoreActivity.class, SetPwdAcitivity.class, DownloadActivity.class,
				MyCourseActivity.class, RankingActivity.class, NoticeListAcitivity.class, TestAcitivity.class };
		for (int i = 0; i < entries.length; i++) {
			// Every click is made on the main activity, and its started intent is taken before the
			// next click.
			click(main, entries[i]);
			assertEquals(opened[i].getName(), waitForStarted(main).getComponent().getClassName());
		}
	}
}
