/*
 * Shows the logged-in user's profile and credit figures. initData binds the text views and starts
 * GetProfileInfoThread. The thread fetches a ProfileInfo through GetProfileInfo using
 * MyApplication.myUser's ID and password, then posts the view updates back through a Handler. It
 * reads myUser directly, so the activity relies on a user being logged in.
 */
package com.jy365.acitivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy365.application.MyApplication;
import com.jy365.bean.ProfileInfo;
import com.jy365.http.GetProfileInfo;
import com.jy365.xiangtan.R;

public class MyScoreActivity extends BaseActivity {
	private TextView nameTV,groupTV;
	private TextView getTotalScoreTV,zwTV;
	private TextView totalScoreTV;
	private TextView getMustTotalScoreTV;
	private TextView courseNumberTV,paihangTV;
	private ImageView backIV;

	public void initData(){
		backIV =(ImageView)findViewById(R.id.pcBackIv);
		backIV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				MyScoreActivity.this.finish();
			}
			
		});
		nameTV =(TextView)findViewById(R.id.personalScoreNameTV);
		groupTV=(TextView)findViewById(R.id.personalScoreGroupTV);
		zwTV=(TextView)findViewById(R.id.personalScoreZWTV);
		totalScoreTV = (TextView)findViewById(R.id.personalScoreTotalScoreTV);
		getTotalScoreTV = (TextView)findViewById(R.id.personalScoreGetScoreTV);
		getMustTotalScoreTV= (TextView)findViewById(R.id.personalScoreGetMustScoreTV);
		courseNumberTV = (TextView)findViewById(R.id.personalScoreCourseNumberTV);
		paihangTV= (TextView)findViewById(R.id.personalScorePaiHangTV);
		/***
		 * 查询个人信息的网络请求线程
		 */
		new GetProfileInfoThread().start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initData, because initData looks up views with
		// findViewById.
		setContentView(R.layout.personalscore);
		initData();
	}
	class GetProfileInfoThread extends Thread{
		private ProfileInfo profile = new ProfileInfo();
		/**
		 * A Handler built without arguments binds to the Looper of the thread that constructs it.
		 * That is the UI thread here, since initData creates this thread object inside onCreate,
		 * so posted updates run where views may be touched.
		 */
		private Handler handler = new Handler();
		public GetProfileInfoThread(){
			
		}
		@Override
		public void run() {
			// The network request runs on this background thread, and its result replaces the
			// default ProfileInfo, possibly with null.
			profile=new GetProfileInfo(MyApplication.myUser.getUserID(),MyApplication.myUser.getPassword()).connect();
			handler.post(new Runnable(){

				@Override
				public void run() {
					// A null profile leaves every label as the layout defines it.
					if(profile!=null){
						getTotalScoreTV.setText("已获学分:  "+profile.getTotalCredit());
						nameTV.setText("用户名:"+MyApplication.myUser.getUsername());
						zwTV.setText("工作职位:  "+profile.getUserZW());
						totalScoreTV.setText("应修学分:  "+profile.getNeedCredit());
						getMustTotalScoreTV.setText("已获必修学分: "+profile.getRequiredCredit());
						courseNumberTV.setText("选课数量:  "+profile.getLearncount());
						paihangTV.setText("学分排行:  "+profile.getScoreRank());
						// The work unit is set only when present. Otherwise groupTV keeps its
						// layout text.
						if(profile.getUserDepart()!=null){
							groupTV.setText("工作单位:  "+profile.getUserDepart());
						}
					}
				}
				
			});
		
		}
	}
}
