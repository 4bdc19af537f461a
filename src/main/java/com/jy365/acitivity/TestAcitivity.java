/*
 * Shows the logged-in user's exams from one fetch made when the screen opens. There is no
 * pull-to-refresh or paging. The list is built with a single GetTestInfoList call using the user
 * id from MyApplication.myUser. A tap opens TestContentAcitivity with the exam's ExamID.
 */
package com.jy365.acitivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy365.adapter.TitleAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.TestInfo;
import com.jy365.http.GetTestInfoList;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's exams; an exam opens TestContentAcitivity.
 */
public class TestAcitivity extends BaseActivity {
	private List<TestInfo> testList = new ArrayList<TestInfo>();
	/**
	 * Only getTitle is overridden, so any date view in the row layout shows the default empty
	 * string.
	 */
	private TitleAdapter<TestInfo> adapter = new TitleAdapter<TestInfo>(testList, R.layout.test_item_adapter) {
		@Override
		protected String getTitle(TestInfo item) {
			return item.getExamName();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TestAcitivity.this, TestContentAcitivity.class);
				// This is a plain ListView with no header row, so position indexes testList
				// directly.
				intent.putExtra("ExamID", testList.get(position).getExamID());
				startActivity(intent);
			}
		});
		new GetDataTask().execute();
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<TestInfo>> {
		@Override
		protected List<TestInfo> doInBackground(Void... params) {
			// MyApplication.myUser must already be set when this screen opens, since its id is
			// read here.
			return new GetTestInfoList(1, 20, MyApplication.myUser.getUserID()).connect();
		}

		@Override
		protected void onPostExecute(List<TestInfo> result) {
			if (result != null) {
				testList.addAll(result);
				adapter.notifyDataSetChanged();
			} else {
				// On null the list stays empty and only the toast appears; nothing retries.
				Toast.makeText(TestAcitivity.this, "暂无考试", Toast.LENGTH_LONG).show();
			}
		}
	}
}
