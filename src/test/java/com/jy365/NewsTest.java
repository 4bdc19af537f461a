/*
 * Opens the main screen, switches to the news tab and checks that the channel names come back from
 * the portal in a fixed order. Clicking the fifth channel must start the article list, with that
 * channel's id and name as extras.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jy365.acitivity.ArticleListActivity;
import com.jy365.acitivity.MainActivity;
import com.jy365.bean.ChannelInfo;
import com.jy365.fragment.NewsFragment;
import com.jy365.xiangtan.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The news tab. */
public class NewsTest extends AppTestBase {
	@Test
	public void newsTabListsChannelsAndOpensOne() throws Exception {
		final MainActivity main = launch(MainActivity.class, null);
		click(main, R.id.newslayout);
		// The wait needs both conditions, because the tab switch and the channel load finish
		// separately.
		waitUntil("channels", new Callable<Boolean>() {
			public Boolean call() {
				return main.getSupportFragmentManager().findFragmentById(R.id.currentFragment) instanceof NewsFragment
						&& ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount() > 0;
			}
		});
		ListView list = (ListView) main.findViewById(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		// Names are collected in adapter order, so the assertion also checks their order.
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((ChannelInfo) adapter.getItem(i)).getChannel_name());
		}
		assertEquals("[首页轮播, 干教资讯, 学习导航, 常见问题, 时政要闻]", names.toString());
		// Position 4 is the last of the five channels; its id 32 comes from the portal, and the
		// title extra is the channel's name.
		list.performItemClick(adapter.getView(4, null, list), 4, 4);
		Intent intent = waitForStarted(main);
		assertEquals(ArticleListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("32", intent.getStringExtra("Channel_id"));
		assertEquals("时政要闻", intent.getStringExtra("title"));
	}
}
