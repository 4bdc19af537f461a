/*
 * Lists the courses of the channel named by the extra Channel_name. CoursePresenter does the
 * fetching, and this activity receives results as its CourseCallBack. onCreate and every pull call
 * getCourseInfoList with the channel name only, so what each call returns is up to the presenter.
 * onGetCourseInfoList appends to courseList, hands that same list to the adapter and ends the
 * refresh. A tap opens either a web page or the player, depending on the course's play type.
 */
package com.jy365.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.adapter.VideoListAdapter;
import com.jy365.bean.MyClassListInfo;
import com.jy365.presenter.CoursePresenter;
import com.jy365.protocol.CallBack;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses of the channel named by the extra Channel_name, a page more at each pull.
 */
public class VideoListActivity extends BaseActivity implements CallBack.CourseCallBack {
	private PullToRefreshListView pullToRefreshListView;
	private VideoListAdapter mAdapter;
	private CoursePresenter coursePresenter;
	/**
	 * This accumulates every delivered batch, and the adapter keeps a reference to it after the
	 * first setData.
	 */
	private List<MyClassListInfo> courseList = new ArrayList<MyClassListInfo>();
	private String Channel_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		Channel_name = getIntent().getStringExtra("Channel_name");
		((TextView) findViewById(R.id.title)).setText(Channel_name);
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The presenter is built before the refresh listener and the first request, both of which
		// call it.
		coursePresenter = new CoursePresenter(this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				coursePresenter.getCourseInfoList(Channel_name);
			}
		});
		ListView listView = pullToRefreshListView.getRefreshableView();
		mAdapter = new VideoListAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the pull-to-refresh header
				MyClassListInfo info = mAdapter.getItem(position - 1);
				Intent intent;
				Bundle bundle = new Bundle();
				// Only "bytime" courses open as a web page from ONLINE_URL. Every other type goes
				// to PlayVideoActivity with the whole course serialized under "info".
				if (info.getCourseType().equals("bytime")) {
					intent = new Intent(VideoListActivity.this, HtmlWebPageActivity.class);
					bundle.putString("url", info.getONLINE_URL());
				} else {
					intent = new Intent(VideoListActivity.this, PlayVideoActivity.class);
					bundle.putSerializable("info", info);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		coursePresenter.getCourseInfoList(Channel_name);
	}

	@Override
	public void onGetCourseInfoList(List<MyClassListInfo> list) {
		if (list != null) {
			courseList.addAll(list);
			mAdapter.setData(courseList);
		} else {
			Toast.makeText(this, "已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
		}
		pullToRefreshListView.onRefreshComplete();
	}
}
