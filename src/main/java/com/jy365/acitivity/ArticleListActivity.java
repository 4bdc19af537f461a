/*
 * Lists the articles of one channel with paging. onCreate wires a pull-to-refresh list over
 * articleList through a TitleAdapter and starts the first GetDataTask. Each task asks for 10
 * articles of the next page off the UI thread. onPostExecute appends them and refreshes the
 * adapter, or shows a toast when the result is null, then closes the refresh indicator.
 * articleList is shared by the adapter, the click handler and the task, and only onPostExecute
 * adds to it.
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
import com.jy365.bean.ArticleInfo;
import com.jy365.http.GetArticleInfoList;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of the channel given by the extras Channel_id and title, a page more at each pull;
 * an article opens its page.
 */
public class ArticleListActivity extends BaseActivity {
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * The adapter reads this very list, so rows and click indices follow what onPostExecute
	 * appends.
	 */
	private List<ArticleInfo> articleList = new ArrayList<ArticleInfo>();
	private TitleAdapter<ArticleInfo> adapter = new TitleAdapter<ArticleInfo>(articleList, R.layout.article_item_adapter) {
		@Override
		protected String getTitle(ArticleInfo item) {
			return item.getArticle_title();
		}

		@Override
		protected String getTime(ArticleInfo item) {
			return item.getArticle_date();
		}
	};
	private String Channel_id;
	/**
	 * The last page asked for. It is 0 before any fetch, so the first request asks for page 1.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		Channel_id = getIntent().getStringExtra("Channel_id");
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		// With BOTH, a pull from either end calls onRefresh. Either way the next page is appended;
		// nothing is reloaded.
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
				Intent intent = new Intent(ArticleListActivity.this, HtmlWebPageActivity.class);
				// The header shift in numbers: tapping the first article gives position 1, which
				// reads index 0.
				intent.putExtra("url", articleList.get(position - 1).getArticle_url());
				startActivity(intent);
			}
		});
		new GetDataTask().execute();
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<ArticleInfo>> {
		@Override
		protected List<ArticleInfo> doInBackground(Void... params) {
			// The page number advances before the request and stays advanced even when the fetch
			// returns null. The next pull then asks for the page after it, e.g. 1, 2, 3.
			return new GetArticleInfoList(10, ++pageIndex, Channel_id).connect();
		}

		@Override
		protected void onPostExecute(List<ArticleInfo> result) {
			if (result != null) {
				articleList.addAll(result);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ArticleListActivity.this, "已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
			}
			// This runs in both branches. Without it the pull header would keep spinning after a
			// failed or empty fetch.
			pullToRefreshListView.onRefreshComplete();
		}
	}
}
