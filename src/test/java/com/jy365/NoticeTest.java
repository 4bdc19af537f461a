/*
 * Loads the notice list, checks the first three titles, then clicks the first notice and launches
 * the content screen with the intent that click started. Robolectric's ShadowWebView records the
 * last loadDataWithBaseURL call, so the HTML and MIME type given to the WebView can be compared
 * without any rendering.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.acitivity.NoticeContentActivity;
import com.jy365.acitivity.NoticeListAcitivity;
import com.jy365.bean.NoticeInfo;
import com.jy365.xiangtan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

/** The notices and a notice's page. */
public class NoticeTest extends AppTestBase {
	@Test
	public void listsNoticesAndShowsANoticesHtml() throws Exception {
		NoticeListAcitivity notices = launch(NoticeListAcitivity.class, new Intent());
		// The list is the ListView inside the pull-to-refresh wrapper, and that inner view holds
		// the adapter.
		final ListView list = ((PullToRefreshListView) notices.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
		waitUntil("notices", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 2;
			}
		});
		String[] titles = { "关于开展冬季学习月活动的通知", "平台维护公告", "在线考试安排" };
		for (int i = 0; i < 3; i++) {
			// getItem(i + 1) skips position 0, which holds no notice, so the first notice is at
			// position 1.
			assertEquals(titles[i], ((NoticeInfo) list.getAdapter().getItem(i + 1)).getNoticeTitle());
		}
		// Position 1 is the first notice, whose id 1 is checked on the intent's "info" extra.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = waitForStarted(notices);
		assertEquals(NoticeContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, ((NoticeInfo) intent.getSerializableExtra("info")).getNoticeid());
		// Reusing the caught intent gives the content screen exactly the extras that the list
		// sent.
		final ShadowWebView web = shadowOf((WebView) launch(NoticeContentActivity.class, intent).findViewById(R.id.webView));
		waitUntil("notice page", new Callable<Boolean>() {
			public Boolean call() {
				return web.getLastLoadDataWithBaseURL() != null;
			}
		});
		assertEquals("<p style=\"color:#E0222C\">各位学员：</p><p>冬季学习月自<b>12月15日</b>起至<b>1月15日</b>止，期间完成 10 学分可参加评优。</p>",
				web.getLastLoadDataWithBaseURL().data);
		// The MIME type shows the body was handed to the WebView as HTML data, not as a URL.
		assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
	}
}
