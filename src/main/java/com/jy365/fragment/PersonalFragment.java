/*
 * Shows the personal tab: the first onCreateView inflates it and wires seven entries to this
 * fragment as their click listener, and every call refreshes the user name. onClick maps the
 * clicked id to an activity class and starts it.
 */
package com.jy365.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy365.acitivity.DownloadActivity;
import com.jy365.acitivity.MyCourseActivity;
import com.jy365.acitivity.MyScoreActivity;
import com.jy365.acitivity.NoticeListAcitivity;
import com.jy365.acitivity.RankingActivity;
import com.jy365.acitivity.SetPwdAcitivity;
import com.jy365.acitivity.TestAcitivity;
import com.jy365.application.MyApplication;
import com.jy365.xiangtan.R;

/**
 * The personal tab, shown only to a logged-in user: the user's name and the entries to score,
 * password, downloads, courses, rankings, notices and exams.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener {
	private View view;
	private TextView username;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_personal, null);
			username = (TextView) view.findViewById(R.id.username);
			// Each id here must also be a case in onClick, which builds its intent from whatever
			// class it chose.
			int[] entries = { R.id.personalMyScore, R.id.personalSetPW, R.id.personalDown, R.id.personal_Course,
					R.id.personal_paihang, R.id.personalBroadcast, R.id.setting };
			for (int id : entries) {
				view.findViewById(id).setOnClickListener(this);
			}
		}
		// The cached view is detached from any earlier parent before it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// This sits outside the first-inflate block, so the name shown follows
		// MyApplication.myUser each time the view is requested; with no user the old text stays.
		if (MyApplication.myUser != null) {
			username.setText(MyApplication.myUser.getUsername());
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.personalMyScore:
			target = MyScoreActivity.class;
			break;
		case R.id.personalSetPW:
			target = SetPwdAcitivity.class;
			break;
		case R.id.personalDown:
			target = DownloadActivity.class;
			break;
		case R.id.personal_Course:
			target = MyCourseActivity.class;
			break;
		case R.id.personal_paihang:
			target = RankingActivity.class;
			break;
		case R.id.personalBroadcast:
			target = NoticeListAcitivity.class;
			break;
		case R.id.setting:// 在线考试
			target = TestAcitivity.class;
			break;
		}
		// The intent carries no extras; it names only the activity class chosen above.
		getActivity().startActivity(new Intent(getActivity(), target));
	}
}
