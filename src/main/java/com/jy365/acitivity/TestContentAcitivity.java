/*
 * Runs an exam screen. It loads the questions for the exam ID passed in the intent on a background
 * thread and shows them one at a time. Each choice or typed answer is recorded in a parallel list
 * of Subject objects, matched to its question by theme ID. Theme types 0 to 3 select the
 * true/false, single-choice, multiple-choice or free-text layout. When the user goes past the last
 * question, a confirmation dialog builds a delimited answer string and submits it on another
 * thread. Both threads hand their results back through Handlers created on the UI thread.
 */
package com.jy365.acitivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy365.application.MyApplication;
import com.jy365.bean.Subject;
import com.jy365.bean.ThemeString;
import com.jy365.http.GetReturnTest;
import com.jy365.http.GetTestItemInfo;
import com.jy365.xiangtan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestContentAcitivity extends BaseActivity {
	private LinearLayout judgeParent;
	private LinearLayout chooseParent;
	private TextView judgeText1;
	private TextView judgeText2;
	private TextView chooseText1;
	private TextView chooseText2;
	private TextView chooseText3;
	private TextView chooseText4;
	private TextView above;
	private TextView next;
	private TextView order;
	private EditText question;
	private TextView title;
	private String ExamID = "";
	private ProgressDialog loadDialog;


	/**
	 * Questions in display order. The list stays empty until the loader thread swaps in the
	 * fetched list, so its size is 0 until then.
	 */
	private List<ThemeString> mListTemp = new ArrayList<ThemeString>();
	/**
	 * The 1-based number of the question the next render will draw. Each renderer increments it
	 * after writing the title, so while question k is on screen it holds k+1.
	 */
	private int index = 1;
	private ImageView back;
	/**
	 * One Subject per loaded question, in the same order and found by theme ID. Every click
	 * handler writes here and submission reads from here.
	 */
	private ArrayList<Subject> data = new ArrayList<Subject>();
	/**
	 * The question on screen. It stays null until the first question loads, and the Next handler
	 * checks for that.
	 */
	private ThemeString current = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_content);
		loadDialog = new ProgressDialog(this);

		judgeText1 = (TextView) findViewById(R.id.judgeText1);
		judgeText2 = (TextView) findViewById(R.id.judgeText2);
		chooseText1 = (TextView) findViewById(R.id.chooseText1);
		chooseText2 = (TextView) findViewById(R.id.chooseText2);
		chooseText3 = (TextView) findViewById(R.id.chooseText3);
		chooseText4 = (TextView) findViewById(R.id.chooseText4);
		above = (TextView) findViewById(R.id.above);
		next = (TextView) findViewById(R.id.next);
		order = (TextView) findViewById(R.id.order);
		question = (EditText) findViewById(R.id.question);

		judgeParent = (LinearLayout) findViewById(R.id.judgeParent);
		chooseParent = (LinearLayout) findViewById(R.id.chooseParent);
		title = (TextView) findViewById(R.id.title);
		// The same exam ID is sent both when loading the questions and when submitting the
		// answers.
		ExamID = getIntent().getStringExtra("ExamID");

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TestContentAcitivity.this.finish();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing to answer or submit until a question is shown.
				if (current == null) {
					return;
				}
				// Finds the answer entry for the shown question. A free-text question copies the
				// field into it and needs the field to be non-empty. Any other type needs the
				// Subject to report a selection. Either check failing stops the user from
				// advancing.
				for (Subject subject : data) {
					if (subject.getThemeID().equals(current.getThemeID())) {
						if (current.getThemeType() == 3) {
							if (question.getText().toString().equals("")) {
								Toast.makeText(TestContentAcitivity.this, "请填写答案", Toast.LENGTH_LONG).show();
								return;
							}
							subject.setText(question.getText().toString());
						} else {
							if (!subject.selected()) {
								Toast.makeText(TestContentAcitivity.this, "请选择答案", Toast.LENGTH_LONG).show();
								return;
							}
						}
						break;
					}
				}

				// With 3 questions, after the third is shown index is 4, which equals size+1, so
				// the submit dialog opens. Otherwise index-1 is the zero-based position of the
				// next question: index 2 shows list item 1.
				if (index == mListTemp.size() + 1) {
					dialog();
				} else {
					itemType(mListTemp.get(index - 1));
				}
			}
		});

		judgeText1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the pick, then swaps highlights: backgroud2 marks the chosen label and
				// backgroud1 the other.
				judge("A");
				judgeText1.setBackgroundResource(R.drawable.backgroud2);
				judgeText2.setBackgroundResource(R.drawable.backgroud1);
			}
		});

		judgeText2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				judge("B");
				judgeText1.setBackgroundResource(R.drawable.backgroud1);
				judgeText2.setBackgroundResource(R.drawable.backgroud2);
			}
		});

		chooseText1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For type 1 (single choice), a click selects this option and clears the other
				// three, both in the Subject and in the highlights. For any other type, the click
				// toggles only this option, which allows several selections. The handlers for
				// options B, C and D follow the same pattern.
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							chooseText1.setBackgroundResource(R.drawable.backgroud2);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(true);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
						} else {
							if (subject.isOptionsA()) {
								chooseText1.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsA(false);
							} else {
								chooseText1.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsA(true);
							}
						}
						break;
					}
				}
			}
		});

		chooseText2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud2);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(false);
							subject.setOptionsB(true);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
						} else {
							if (subject.isOptionsB()) {
								chooseText2.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsB(false);
							} else {
								chooseText2.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsB(true);
							}
						}
						break;
					}
				}
			}
		});

		chooseText3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud2);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(true);
							subject.setOptionsD(false);
						} else {
							if (subject.isOptionsC()) {
								chooseText3.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsC(false);
							} else {
								chooseText3.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsC(true);
							}
						}
						break;
					}
				}
			}
		});

		chooseText4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud2);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(true);
						} else {
							if (subject.isOptionsD()) {
								chooseText4.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsD(false);
							} else {
								chooseText4.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsD(true);
							}
						}
						break;
					}
				}
			}
		});

		// Loading starts only after every listener is wired. Until it finishes, current is null
		// and Next does nothing.
		new getTestInfoThread().start();
	}

	/**
	 * Asks for confirmation before submitting; cancelling just closes the dialog and leaves the
	 * last question on screen.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示！");

		builder.setMessage("已经没有下一题了，你确定提交考试结果吗？");

		builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				loadDialog.setMessage("正在提交请稍后。。。。");
				loadDialog.show();
				String answerStr = "";
				// Each subject adds "themeID△answer♂". For two subjects with IDs 11 and 12 and
				// answers A and x, the string is "11△A♂12△x♂".
				for (Subject subject : data) {
					if (!subject.getAnswer().equals("")) {
						answerStr += subject.getThemeID() + "△" + subject.getAnswer() + "♂";
					} else {
						// A subject with an empty answer takes the text field's current content.
						answerStr += subject.getThemeID() + "△" + question.getText().toString() + "♂";
					}
				}
				// Drops the final ♂ separator. Submission is reached only after questions have
				// loaded, and data holds one entry for each of them, so the string is non-empty
				// here.
				new updateTestResultThread(answerStr.substring(0, answerStr.length() - 1)).start();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Stores a true/false pick as option A or option B on the current question's Subject, clearing
	 * the other. It relies on current being set.
	 */
	public void judge(String flag) {
		for (Subject subject : data) {
			if (subject.getThemeID().equals(current.getThemeID())) {
				if (flag.equals("A")) {
					subject.setOptionsA(true);
					subject.setOptionsB(false);
				} else {
					subject.setOptionsA(false);
					subject.setOptionsB(true);
				}
				break;
			}
		}
	}

	/**
	 * Writes the numbered title, post-incrementing index, then fills the two labels as "flag
	 * title" from the first two items. The question must have at least two items.
	 */
	public void judge(ThemeString theme) {
		title.setText("第" + (index++) + "题，判断题:" + theme.getThemeTitle());

		judgeText1.setText(theme.getItemString().get(0).getThemeItemFlag() + "   "
				+ theme.getItemString().get(0).getThemeItemTitle());
		judgeText2.setText(theme.getItemString().get(1).getThemeItemFlag() + "   "
				+ theme.getItemString().get(1).getThemeItemTitle());
	}

	/**
	 * Same as the true/false renderer, but fills four labels and so needs at least four items.
	 */
	public void singleChoose(ThemeString theme) {
		title.setText("第" + (index++) + "题，单选题:" + theme.getThemeTitle());

		chooseText1.setText(theme.getItemString().get(0).getThemeItemFlag() + "   "
				+ theme.getItemString().get(0).getThemeItemTitle());
		chooseText2.setText(theme.getItemString().get(1).getThemeItemFlag() + "   "
				+ theme.getItemString().get(1).getThemeItemTitle());
		chooseText3.setText(theme.getItemString().get(2).getThemeItemFlag() + "   "
				+ theme.getItemString().get(2).getThemeItemTitle());
		chooseText4.setText(theme.getItemString().get(3).getThemeItemFlag() + "   "
				+ theme.getItemString().get(3).getThemeItemTitle());
	}

	public void multipleChoose(ThemeString theme) {
		title.setText("第" + (index++) + "题，多选题:" + theme.getThemeTitle());

		chooseText1.setText(theme.getItemString().get(0).getThemeItemFlag() + "   "
				+ theme.getItemString().get(0).getThemeItemTitle());
		chooseText2.setText(theme.getItemString().get(1).getThemeItemFlag() + "   "
				+ theme.getItemString().get(1).getThemeItemTitle());
		chooseText3.setText(theme.getItemString().get(2).getThemeItemFlag() + "   "
				+ theme.getItemString().get(2).getThemeItemTitle());
		chooseText4.setText(theme.getItemString().get(3).getThemeItemFlag() + "   "
				+ theme.getItemString().get(3).getThemeItemTitle());
	}

	/**
	 * Draws only the title; the answer is typed into the question field.
	 */
	public void question(ThemeString theme) {
		title.setText("第" + (index++) + "题，问答题:" + theme.getThemeTitle());
	}

	/**
	 * Sets current first, so the click handlers act on this question. The progress text is written
	 * before the renderer increments index, so the k-th question shows "k/N".
	 */
	public void itemType(ThemeString theme) {
		current = theme;
		order.setText(index + "/" + mListTemp.size());
		// Each branch shows only its own input area and resets its highlights to backgroud1.
		// Answers already stored in data are not redrawn. For a type outside 0–3, only current and
		// the progress text change.
		if (theme.getThemeType() == 0) {
			judgeParent.setVisibility(View.VISIBLE);
			chooseParent.setVisibility(View.GONE);
			question.setVisibility(View.GONE);
			// 判断题
			judgeText1.setBackgroundResource(R.drawable.backgroud1);
			judgeText2.setBackgroundResource(R.drawable.backgroud1);
			judge(theme);
		} else if (theme.getThemeType() == 1) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			// 单选题
			chooseText1.setBackgroundResource(R.drawable.backgroud1);
			chooseText2.setBackgroundResource(R.drawable.backgroud1);
			chooseText3.setBackgroundResource(R.drawable.backgroud1);
			chooseText4.setBackgroundResource(R.drawable.backgroud1);
			singleChoose(theme);
		} else if (theme.getThemeType() == 2) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			// 多选题
			chooseText1.setBackgroundResource(R.drawable.backgroud1);
			chooseText2.setBackgroundResource(R.drawable.backgroud1);
			chooseText3.setBackgroundResource(R.drawable.backgroud1);
			chooseText4.setBackgroundResource(R.drawable.backgroud1);
			multipleChoose(theme);
		} else if (theme.getThemeType() == 3) {
			// Clears the field so the previous free-text answer does not carry over into this
			// question.
			question.setText("");
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.GONE);
			question.setVisibility(View.VISIBLE);
			// 问答题
			question(theme);
		}
	}

	/**
	 * Fetches the question list off the UI thread. The Handler is built in the constructor, which
	 * runs on the UI thread, so posted work runs there and may touch views and data.
	 */
	class getTestInfoThread extends Thread {
		private Handler handler = null;
		List<ThemeString> listTemp = null;

		public getTestInfoThread() {
			super();
			handler = new Handler();
		}

		@Override
		public void run() {
			// Blocking network call; its result is read only inside the posted runnable.
			listTemp = new GetTestItemInfo(ExamID).connect();
			handler.post(new Runnable() {

				@Override
				public void run() {
					// A null or empty result leaves the screen blank with current still null;
					// nothing retries. Otherwise data gets one Subject per question before the
					// first question is shown.
					if (listTemp != null && listTemp.size() > 0) {
						for (ThemeString theme : listTemp) {
							data.add(new Subject(theme.getThemeID(), theme.getThemeType()));
						}
						mListTemp = listTemp;
						itemType(mListTemp.get(0));
					}
				}
			});
		}
	}

	/** 提交答卷信息 */
	class updateTestResultThread extends Thread {
		/**
		 * The joined answer string built by the submit dialog.
		 */
		private String Data;
		private String date;
		private Handler handler;

		public updateTestResultThread(String Data) {
			this.Data = Data;

			// The timestamp is taken when the thread is constructed, which is when the user
			// confirms, in the yyyy-MM-dd HH:mm:ss form.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sDateFormat.format(new Date());
			// Created on the UI thread, so the result toast and finish() run there.
			handler = new Handler();
		}

		@Override
		public void run() {
			// Sends the exam ID, submission time, answer string and the logged-in user's ID from
			// MyApplication.myUser.
			GetReturnTest info = new GetReturnTest(ExamID, date, Data, MyApplication.myUser.getUserID());
			final int result = info.connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Results 1 and 2 both report success and close the screen. Any other value
					// shows a network-failure toast and keeps the screen open so the user can
					// submit again.
					if (result == 1) {
						Toast.makeText(TestContentAcitivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						TestContentAcitivity.this.finish();
					} else if (result == 2) {
						Toast.makeText(TestContentAcitivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						TestContentAcitivity.this.finish();
					} else {
						Toast.makeText(TestContentAcitivity.this, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					}
					// Runs for every result, so the progress dialog never stays up after a reply.
					loadDialog.hide();
				}
			});
		}
	}

}
