/*
 * Shows the user's courses in a pull-to-refresh list with two tabs, one for unfinished and one for
 * finished courses. Both tabs share one VideoListAdapter. MyCoursePresenter loads each list and
 * returns it to onUnFinishCourseList or onFinishCourseList. Each callback appends to that tab's
 * list and shows it only if showFinished still points to that tab. showFinished also decides which
 * list a pull gesture reloads. Tapping an item opens a web page or a video player, depending on
 * the course type.
 */
package com.jy365.acitivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.adapter.VideoListAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.presenter.MyCoursePresenter;
import com.jy365.protocol.MyCourseListCallBack;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lists: unfinished courses (button1, showFinished false) and finished courses (button2,
 * showFinished true).
 * Each is cached after its first load.
 */
public class MyCourseActivity extends BaseActivity implements MyCourseListCallBack {
	private TextView button1;
	private TextView button2;
	private ImageView back;
	protected ListView listView;
	private MyCoursePresenter myCoursePresenter = null;
	private PullToRefreshListView pullToRefreshListView;
	List<MyClassListInfo> unFinish_courseList = new ArrayList<MyClassListInfo>();
	List<MyClassListInfo> finish_courseList = new ArrayList<MyClassListInfo>();
	private VideoListAdapter mAdapter;
	private MyApplication app = null;
	/**
	 * Set by the tab clicks. Read both by the refresh listener and by the two callbacks, so a late
	 * response never overwrites the other tab's display.
	 */
	public boolean showFinished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication) MyApplication.getContext().getApplicationContext();
		setContentView(R.layout.activity_mycourse);
		// The activity is the presenter's MyCourseListCallBack, so results arrive in the two
		// on...CourseList methods below.
		myCoursePresenter = new MyCoursePresenter(this);
		button1 = (TextView) findViewById(R.id.button1);
		button2 = (TextView) findViewById(R.id.button2);
		button1Backgroud();
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFinished = false;
				button1Backgroud();
				// Only an empty list triggers a request. A tab whose earlier load returned nothing
				// asks the presenter again on every click.
				if (unFinish_courseList.size() == 0) {
					myCoursePresenter.getUnFinishCourseList();
				} else {
					mAdapter.setData(unFinish_courseList);
				}
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button2Backgroud();
				showFinished = true;
				if (finish_courseList.size() == 0) {
					myCoursePresenter.getfinishCourseList();
				} else {
					mAdapter.setData(finish_courseList);
				}
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyCourseActivity.this.finish();
			}
		});
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// BOTH lets pull-down and pull-up each fire the same onRefresh, and each reloads the list
		// of the tab currently shown.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyCourseActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (showFinished) {
					myCoursePresenter.getfinishCourseList();
				} else {
					myCoursePresenter.getUnFinishCourseList();
				}
			}

		});

		// The inner ListView is held in a local that shadows the listView field.
		ListView listView = pullToRefreshListView.getRefreshableView();
		mAdapter = new VideoListAdapter();

		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				// Positions in the inner ListView include the header that the pull-to-refresh view
				// adds. The first course therefore arrives as position 1 and maps to adapter item
				// 0.
				MyClassListInfo info = mAdapter.getItem(position - 1);
				// Courses of type "bytime" open HtmlWebPageActivity with their ONLINE_URL under
				// "url". Any other type passes the whole MyClassListInfo as "info" to
				// PlayVideoActivity, which requires it to be Serializable.
				if (info.getCourseType().equals("bytime")) {
					intent = new Intent(MyCourseActivity.this, HtmlWebPageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", info.getONLINE_URL());
					intent.putExtras(bundle);
				} else {
					intent = new Intent(MyCourseActivity.this, PlayVideoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", info);
					intent.putExtras(bundle);
				}
				startActivity(intent);
			}
		});
		// The first load is the unfinished list, matching showFinished false and the button1
		// styling set earlier.
		myCoursePresenter.getUnFinishCourseList();
	}

	/**
	 * The selected tab gets red text on its drawable, and the other tab gets white text.
	 */
	private void button1Backgroud() {
		button1.setTextColor(Color.parseColor("#E0222C"));
		button1.setBackgroundResource(R.drawable.left_blue_drawable);
		button2.setBackgroundResource(R.drawable.right_write_drawable);
		button2.setTextColor(Color.parseColor("#ffffff"));
	}

	private void button2Backgroud() {
		button2.setTextColor(Color.parseColor("#E0222C"));
		button2.setBackgroundResource(R.drawable.right_blue_drawable);
		button1.setBackgroundResource(R.drawable.left_write_drawable);
		button1.setTextColor(Color.parseColor("#ffffff"));
	}

	/**
	 * These lifecycle overrides only forward to the superclass.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onUnFinishCourseList(List<MyClassListInfo> list) {
		// A null list means no data. A toast is shown, but the adapter is still reset (while its
		// tab is shown) and onRefreshComplete still runs, so the refresh indicator stops.
		if (list != null) {
			// Results are added to earlier ones and never replace them. After a first load of 10
			// courses and a refresh that returns 5, the list holds 15.
			unFinish_courseList.addAll(list);
		} else {
			Toast.makeText(this, "已经没有新数据了", Toast.LENGTH_LONG).show();
		}
		// The user may switch tabs before this response arrives. The data is then stored but not
		// displayed until the unfinished tab is chosen again.
		if (!showFinished) {
			mAdapter.setData(unFinish_courseList);
		}
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onFinishCourseList(List<MyClassListInfo> list) {
		if (list != null) {
			finish_courseList.addAll(list);
		} else {
			Toast.makeText(this, "已经没有新数据了", Toast.LENGTH_LONG).show();
		}
		// Same as the unfinished case: the adapter is switched only while the finished tab is
		// shown, and the refresh indicator is stopped in either case.
		if (showFinished) {
			mAdapter.setData(finish_courseList);
		}
		pullToRefreshListView.onRefreshComplete();
	}
	
}
