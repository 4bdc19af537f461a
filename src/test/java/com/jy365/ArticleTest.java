/*
 * Checks the article list for channel 33 end to end. The test pages it with pull-to-refresh: ten
 * rows first, twelve after one pull, and then a toast with no new rows. It then taps an article
 * and follows the started intent into HtmlWebPageActivity, which loads the article's address into
 * its WebView and finishes when back is clicked. count() strips the list's header and footer
 * views, so every size check counts articles only.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.acitivity.ArticleListActivity;
import com.jy365.acitivity.HtmlWebPageActivity;
import com.jy365.bean.ArticleInfo;
import com.jy365.xiangtan.R;

import org.junit.Test;

import java.util.concurrent.Callable;

/** A channel's articles and an article's page. */
public class ArticleTest extends AppTestBase {
	@Test
	public void listsArticlesPagedAndOpensTheirPage() throws Exception {
		Intent start = new Intent().putExtra("Channel_id", "33").putExtra("title", "干教资讯");
		ArticleListActivity articles = launch(ArticleListActivity.class, start);
		final PullToRefreshListView pull = (PullToRefreshListView) articles.findViewById(R.id.pull_to_refresh_listview);
		final ListView list = pull.getRefreshableView();
		waitUntil("first page", new Callable<Boolean>() {
			public Boolean call() {
				// The first page is exactly ten articles; count() leaves out the header and footer
				// views.
				return count(list) == 10;
			}
		});
		assertEquals("干教资讯", ((TextView) articles.findViewById(R.id.title)).getText().toString());
		// Adapter positions still include the header views, and this same numbering is used for
		// getItem and performItemClick below.
		assertEquals("干部教育培训工作会议召开", ((ArticleInfo) list.getAdapter().getItem(1)).getArticle_title());
		pull(pull);
		waitUntil("second page", new Callable<Boolean>() {
			public Boolean call() {
				return count(list) == 12;
			}
		});
		// Position 12 in the adapter's numbering, which counts header views, is the last article
		// of the second page.
		assertEquals("国庆期间平台服务安排", ((ArticleInfo) list.getAdapter().getItem(12)).getArticle_title());
		pull(pull);
		// A third pull finds no more articles, so the activity shows a toast instead of adding
		// rows.
		waitForToast("已经没有可供刷新的内容了");
		assertEquals(12, count(list));
		// Passes position 1 as both position and id, the same row that was checked for its title
		// above.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = waitForStarted(articles);
		assertEquals(HtmlWebPageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.training-portal.example/article/4.html", intent.getStringExtra("url"));
		// The intent the list started is launched for real, to check that the page loads the URL
		// it carried.
		HtmlWebPageActivity page = launch(HtmlWebPageActivity.class, intent);
		assertEquals("http://www.training-portal.example/article/4.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		click(page, R.id.back);
		assertTrue(page.isFinishing());
	}

	/** The articles shown, without the pull-to-refresh header and footer. */
	private static int count(ListView list) {
		// For example, an adapter count of 12 with one header and one footer view gives 10
		// articles.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
