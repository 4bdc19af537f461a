package com.jy365;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.acitivity.RankingActivity;
import com.jy365.xiangtan.R;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Rankings of students, courses and departments. */
public class RankingTest extends AppTestBase {
	@Test
	public void tabsRankStudentsCoursesAndDepartments() throws Exception {
		final RankingActivity ranking = launch(RankingActivity.class, new Intent());
		waitUntil("student ranking", new Callable<Boolean>() {
			public Boolean call() {
				return first(ranking) != null;
			}
		});
		assertEquals("序号 学员 总学分: 1 李四", first(ranking));
		// the three lists arrive one by one; wait until each tab has its own
		waitUntil("all rankings", new Callable<Boolean>() {
			public Boolean call() {
				click(ranking, R.id.classRanking);
				String courses = first(ranking);
				click(ranking, R.id.departmentRanking);
				return courses != null && first(ranking) != null;
			}
		});
		assertEquals("序号 部门 平均学分: 1 组织部", first(ranking));
		click(ranking, R.id.classRanking);
		assertEquals("序号 课程名称 次数: 1 移动学习入门", first(ranking));
		click(ranking, R.id.studentRanking);
		assertEquals("序号 学员 总学分: 1 李四", first(ranking));
	}

	/** The column titles and the first row as the user sees them, or null while the list is empty. */
	private static String first(RankingActivity ranking) {
		ListView list = (ListView) ranking.findViewById(R.id.ranklist);
		if (list.getAdapter().getCount() == 0) {
			return null;
		}
		View screen = ranking.findViewById(android.R.id.content), row = list.getAdapter().getView(0, null, list);
		return text(screen, R.id.text1) + " " + text(screen, R.id.text2) + " " + text(screen, R.id.text3) + ": "
				+ text(row, R.id.order) + " " + text(row, R.id.name);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
