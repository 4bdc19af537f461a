/*
 * Shows three rankings (students, courses, departments) in one ListView through a single
 * RankAdapter. onCreate highlights the student tab and asks RankingPresenter for the data, which
 * comes back through onRankingList. Each tab tap sets the three column headers, restyles the tabs
 * and hands the adapter that tab's stored list.
 */
package com.jy365.acitivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.adapter.RankAdapter;
import com.jy365.bean.RankInfo;
import com.jy365.presenter.RankingPresenter;
import com.jy365.protocol.CallBack;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity implements CallBack.RankingCallBack {
	private ImageView imageView = null;
	private TextView classRanking, departmentRanking, studentRanking;
	private ListView listView;
	/**
	 * These start empty, so a tab tapped before onRankingList runs gives the adapter an empty list
	 * rather than null.
	 */
	private List<RankInfo> mClassRankingList = new ArrayList<RankInfo>(), mDepartmentRankingList = new ArrayList<RankInfo>(), mStudentRankingList = new ArrayList<RankInfo>();
	private TextView text1, text2, text3;
	private RankAdapter rankAdapter = null;

	private RankingPresenter rankingPresenter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		imageView = (ImageView) findViewById(R.id.back);
		classRanking = (TextView) findViewById(R.id.classRanking);
		departmentRanking = (TextView) findViewById(R.id.departmentRanking);
		studentRanking = (TextView) findViewById(R.id.studentRanking);
		listView = (ListView) findViewById(R.id.ranklist);
		rankAdapter = new RankAdapter();
		listView.setAdapter(rankAdapter);

		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		// The student tab is highlighted first to match the student list that onRankingList shows
		// by default.
		button1Backgroud();
		rankingPresenter = new RankingPresenter(this);
		// This only starts the request; the lists arrive later in onRankingList.
		rankingPresenter.getRankingList();
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		studentRanking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Headers for the student ranking: index, student, total credits.
				text1.setText("序号");
				text2.setText("学员");
				text3.setText("总学分");
				button1Backgroud();
				rankAdapter.setData(mStudentRankingList);
			}
		});
		classRanking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Headers for the course ranking: index, course name, count.
				text1.setText("序号");
				text2.setText("课程名称");
				text3.setText("次数");
				button2Backgroud();
				rankAdapter.setData(mClassRankingList);
			}
		});
		departmentRanking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Headers for the department ranking: index, department, average credits.
				text1.setText("序号");
				text2.setText("部门");
				text3.setText("平均学分");
				button3Backgroud();
				rankAdapter.setData(mDepartmentRankingList);
			}
		});

	}

	/**
	 * Each of the three button methods restyles all three tabs: the chosen tab gets red text and
	 * its own background, and the other two get white text. Call exactly one of them per tab
	 * change.
	 */
	private void button1Backgroud() {
		studentRanking.setTextColor(Color.parseColor("#E0222C"));
		studentRanking.setBackgroundResource(R.drawable.left_blue_drawable);
		departmentRanking.setBackgroundResource(R.drawable.right_write_drawable);
		departmentRanking.setTextColor(Color.parseColor("#ffffff"));
		classRanking.setBackgroundResource(R.drawable.backgroud3);
		classRanking.setTextColor(Color.parseColor("#ffffff"));

	}

	private void button3Backgroud() {
		departmentRanking.setTextColor(Color.parseColor("#E0222C"));
		departmentRanking.setBackgroundResource(R.drawable.right_blue_drawable);
		studentRanking.setBackgroundResource(R.drawable.left_write_drawable);
		studentRanking.setTextColor(Color.parseColor("#ffffff"));
		classRanking.setBackgroundResource(R.drawable.backgroud3);
		classRanking.setTextColor(Color.parseColor("#ffffff"));
	}

	private void button2Backgroud() {
		studentRanking.setTextColor(Color.parseColor("#ffffff"));
		studentRanking.setBackgroundResource(R.drawable.left_write_drawable);
		departmentRanking.setBackgroundResource(R.drawable.right_write_drawable);
		departmentRanking.setTextColor(Color.parseColor("#ffffff"));
		// The course tab is the only one whose selected background is a color resource rather than
		// a drawable.
		classRanking.setBackgroundResource(R.color.white);
		classRanking.setTextColor(Color.parseColor("#E0222C"));

	}


	/**
	 * The three lists replace the stored references and are not copied; the student list is handed
	 * to the adapter, matching the tab highlighted in onCreate.
	 */
	@Override
	public void onRankingList(List<RankInfo> classList, List<RankInfo> departmentList, List<RankInfo> studentList) {
		mClassRankingList=classList;
		mDepartmentRankingList=departmentList;
		mStudentRankingList=studentList;
		rankAdapter.setData(mStudentRankingList);
	}
}
