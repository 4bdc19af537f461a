/*
 * Checks the exam screens through TestContentAcitivity, with the field exam holding the activity
 * under test. The helpers read its views: next() clicks next and checks the question title and the
 * "current/total" order, and open() launches an exam and waits until question 1 is shown. The
 * tests cover, in turn, choosing an exam from the list and submitting it, the answer rule for each
 * question type, read from the private data list by reflection, free-text answers reaching the
 * portal, and the three results GetReturnTest.connect returns.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.acitivity.TestAcitivity;
import com.jy365.acitivity.TestContentAcitivity;
import com.jy365.bean.Subject;
import com.jy365.bean.TestInfo;
import com.jy365.http.GetReturnTest;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** Exams, as wangwu (exam 2 from the list to the submission, exam 1 for the submission outcomes, exam 3 for free text). */
public class ExamTest extends AppTestBase {
	/**
	 * Set by open() or launch, and read by text() and next().
	 */
	private TestContentAcitivity exam;

	private String text(int id) {
		return ((TextView) exam.findViewById(id)).getText().toString();
	}

	/**
	 * A click on next that is refused leaves the same title and order, which is how the tests
	 * check a blocked step.
	 */
	private void next(String title, String order) {
		click(exam, R.id.next);
		assertEquals(title, text(R.id.title));
		assertEquals(order, text(R.id.order));
	}

	private void open(Intent intent) throws Exception {
		exam = launch(TestContentAcitivity.class, intent);
		waitUntil("the first question", new Callable<Boolean>() {
			public Boolean call() {
				// The title starts with the question number once the questions have loaded.
				return text(R.id.title).startsWith("第1题");
			}
		});
	}

	@Test
	public void answersAndSubmitsExam() throws Exception {
		login("wangwu", "123456", false);
		TestAcitivity list = launch(TestAcitivity.class, null);
		final ListView listView = (ListView) list.findViewById(R.id.listView);
		waitUntil("the exams", new Callable<Boolean>() {
			public Boolean call() {
				return listView.getAdapter().getCount() == 3;
			}
		});
		ListAdapter exams = listView.getAdapter();
		assertEquals("“两学一做”知识测试", ((TestInfo) exams.getItem(0)).getExamName());
		assertEquals("经济建设专题测验", ((TestInfo) exams.getItem(1)).getExamName());
		listView.performItemClick(exams.getView(1, null, listView), 1, 1);
		Intent intent = waitForStarted(list);
		// The second exam in the list carries ExamID 2.
		assertEquals("2", intent.getStringExtra("ExamID"));
		open(intent);
		// Next with no answer stays on question 1 and shows the choose-an-answer toast.
		next("第1题，判断题:乡村振兴战略只涉及农业生产。", "1/4");
		waitForToast("请选择答案");
		click(exam, R.id.judgeText2);
		next("第2题，单选题:新发展理念中居首位的是？", "2/4");
		click(exam, R.id.chooseText1);
		next("第3题，多选题:下列属于宏观经济政策工具的是？", "3/4");
		click(exam, R.id.chooseText2);
		click(exam, R.id.chooseText3);
		// Question 4 is free text; next with it empty stays on 4/4 and asks for text.
		next("第4题，问答题:简述你所在单位推动经济发展的一项举措。", "4/4");
		next("第4题，问答题:简述你所在单位推动经济发展的一项举措。", "4/4");
		waitForToast("请填写答案");
		((EditText) exam.findViewById(R.id.question)).setText("推进产业园区建设");
		// With the last question answered, next shows a confirmation dialog to submit instead of
		// moving on.
		click(exam, R.id.next);
		AlertDialog submit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已经没有下一题了，你确定提交考试结果吗？", shadowOf(submit).getMessage().toString());
		submit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("提交成功");
		assertTrue(exam.isFinishing());
		// the portal holds the attempt: exam 2 allows 3, so 2 are left
		String again = "method=UpdateUserExam&ExamID=2&UserID=wangwu&Data=2001%E2%96%B3B";
		// Two more submissions are accepted, and the third is refused as over the limit.
		assertEquals("提交成功", portal(again));
		assertEquals("提交成功", portal(again));
		assertEquals("不能提交答题次数已满", portal(again));
	}

	@Test
	public void answersFollowEachQuestionTypesRule() throws Exception {
		// This test runs without a login and never submits.
		open(new Intent(RuntimeEnvironment.getApplication(), TestContentAcitivity.class).putExtra("ExamID", "1"));
		click(exam, R.id.judgeText1); // judge: A, then B replaces it
		click(exam, R.id.judgeText2);
		click(exam, R.id.next);
		click(exam, R.id.chooseText3); // single choice: C, then A replaces it
		click(exam, R.id.chooseText1);
		click(exam, R.id.next);
		for (int id : new int[] { R.id.chooseText4, R.id.chooseText2, R.id.chooseText1, R.id.chooseText4 }) {
			click(exam, id); // multiple choice toggles: D on, B, A, D off
		}
		click(exam, R.id.next);
		assertEquals("4/4", text(R.id.order));
		// data is private, so reflection reads each Subject's stored answer.
		Field data = TestContentAcitivity.class.getDeclaredField("data");
		data.setAccessible(true);
		String answers = "";
		for (Object subject : (List<?>) data.get(exam)) {
			answers += ((Subject) subject).getAnswer() + ";";
		}
		// letters in A-D order; free text is "" until next takes the typed text
		assertEquals("B;A;AB;;", answers);
	}

	@Test
	public void eachFreeTextAnswerIsSentAndNextWaitsForAQuestion() throws Exception {
		login("wangwu", "123456", false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestContentAcitivity.class);
		exam = launch(TestContentAcitivity.class, new Intent(intent).putExtra("ExamID", "9")); // no questions
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(exam, R.id.next);
		// Next shows no new dialog, so the latest dialog is still the one that existed before the
		// click.
		assertSame("no submission without a question", before, ShadowAlertDialog.getLatestAlertDialog());
		open(intent.putExtra("ExamID", "3")); // two free-text questions
		EditText question = (EditText) exam.findViewById(R.id.question);
		question.setText("学习了法治课程");
		next("第2题，问答题:谈谈下一步的学习计划。", "2/2");
		question.setText("学习经济课程");
		click(exam, R.id.next);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("提交成功");
		// The portal's attempts list is read while holding its LOCK, the same object the portal
		// synchronises on.
		synchronized (portalField("LOCK")) {
			List<?> attempts = (List<?>) portalField("attempts");
			Object last = attempts.get(attempts.size() - 1);
			Field answers = last.getClass().getDeclaredField("answers");
			answers.setAccessible(true);
			// Each answer goes out as question id, "△", then the text, with "♂" between answers,
			// in question order.
			assertEquals("3001△学习了法治课程♂3002△学习经济课程", answers.get(last));
		}
	}

	@Test
	public void submissionHasThreeOutcomes() throws Exception {
		// a date with a space and answers with △ and ♂, as the activity sends them
		String date = "2026-12-20 10:00:00", data = "1001△A♂1002△C♂1003△ABD♂1004△做合格党员";
		// The same exam and user get 1 on the first call and 2 on the repeat, and exam 9 gets 3.
		assertEquals(1, (int) new GetReturnTest("1", date, data, "wangwu").connect());
		assertEquals(2, (int) new GetReturnTest("1", date, data, "wangwu").connect());
		assertEquals(3, (int) new GetReturnTest("9", date, data, "wangwu").connect());
	}
}
