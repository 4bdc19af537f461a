/*
 * Logs in, opens the score screen and compares each figure with the portal's ValidateUser answer
 * for the same account. Figures the answer carries are read from it. Name, required credits, post
 * and unit are compared as fixed text, so the portal's data for this account has to match them.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jy365.acitivity.MyScoreActivity;
import com.jy365.xiangtan.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

/** My score. */
public class MyScoreTest extends AppTestBase {
	@Test
	public void showsTheProfileFiguresFromThePortal() throws Exception {
		login("zhangsan", "123456", false);
		final MyScoreActivity score = launch(MyScoreActivity.class, new Intent());
		// The wait is on the ranking line's prefix, so no field is read before the profile has
		// arrived.
		waitUntil("profile", new Callable<Boolean>() {
			public Boolean call() {
				return text(score, R.id.personalScorePaiHangTV).startsWith("学分排行:");
			}
		});
		// Asks the portal directly with the same credentials, giving the JSON that the expected
		// figures are read from.
		JSONObject user = new JSONObject(portal("method=ValidateUser&UserID=zhangsan&password=123456"));
		assertEquals("用户名:张三", text(score, R.id.personalScoreNameTV));
		assertEquals("已获学分:  " + user.getString("TotalCredit"), text(score, R.id.personalScoreGetScoreTV));
		assertEquals("应修学分:  50.0", text(score, R.id.personalScoreTotalScoreTV));
		assertEquals("已获必修学分: " + user.getString("RequiredCredit"), text(score, R.id.personalScoreGetMustScoreTV));
		assertEquals("工作职位:  科员", text(score, R.id.personalScoreZWTV));
		assertEquals("工作单位:  组织部", text(score, R.id.personalScoreGroupTV));
		assertEquals("选课数量:  " + user.getString("Learncount"), text(score, R.id.personalScoreCourseNumberTV));
		assertEquals("学分排行:  " + user.getString("ScoreRank"), text(score, R.id.personalScorePaiHangTV));
	}

	/**
	 * Reads a view's text as a String.
	 */
	private static String text(MyScoreActivity score, int id) {
		return ((TextView) score.findViewById(id)).getText().toString();
	}
}
