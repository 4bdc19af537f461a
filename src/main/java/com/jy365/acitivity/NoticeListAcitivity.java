/*
 * Lists notices with paging, in the same way as the article list but without a channel. onCreate
 * wires a pull-to-refresh list over noticeList and starts the first GetDataTask. Each pull, from
 * either end, starts another task for the next page of 10. onPostExecute appends the page or shows
 * a toast on null, and always ends the refresh. A tap passes the whole NoticeInfo object to the
 * content screen rather than an id.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.adapter.TitleAdapter;
import com.jy365.bean.NoticeInfo;
import com.jy365.http.GetNoticeInfoList;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices, a page more at each pull; a notice opens NoticeContentActivity.
 */
public class NoticeListAcitivity extends BaseActivity {
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * This list backs the adapter and the click handler, and only onPostExecute adds to it.
	 */
	private List<NoticeInfo> noticeList = new ArrayList<NoticeInfo>();
	private TitleAdapter<NoticeInfo> adapter = new TitleAdapter<NoticeInfo>(noticeList, R.layout.article_item_adapter) {
		@Override
		protected String getTitle(NoticeInfo item) {
			return item.getNoticeTitle();
		}

		@Override
		protected String getTime(NoticeInfo item) {
			return item.getNoticeDate();
		}
	};
	/**
	 * It is 0 until the first fetch, so page numbers requested start at 1 and rise by one per
	 * task.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
		ListView listView = pullToRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the pull-to-refresh header
				Intent intent = new Intent(NoticeListAcitivity.this, NoticeContentActivity.class);
				// The header offset is subtracted, so tapping the first notice (position 1) sends
				// noticeList.get(0).
				intent.putExtra("info", noticeList.get(position - 1));
				startActivity(intent);
			}
		});
		new GetDataTask().execute();
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<NoticeInfo>> {
		@Override
		protected List<NoticeInfo> doInBackground(Void... params) {
			// The page number is advanced before the call and is not rolled back when the result
			// is null.
			return new GetNoticeInfoList(10, ++pageIndex).connect();
		}

		@Override
		protected void onPostExecute(List<NoticeInfo> result) {
			if (result != null) {
				noticeList.addAll(result);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(NoticeListAcitivity.this, "已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
			}
			// This ends the refresh indicator whether the page arrived or not.
			pullToRefreshListView.onRefreshComplete();
		}
	}
}
