package com.jy365;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.acitivity.PlayVideoActivity;
import com.jy365.acitivity.VideoListActivity;
import com.jy365.bean.MyClassListInfo;
import com.jy365.xiangtan.R;

import org.junit.Test;

import java.util.concurrent.Callable;

/** A channel's video list. */
public class VideoListTest extends AppTestBase {
	@Test
	public void listsChannelWithDescendantsPagedAndOpensPlayer() throws Exception {
		login("zhangsan", "123456", false);
		VideoListActivity videos = launch(VideoListActivity.class, new Intent().putExtra("Channel_name", "两学一做"));
		final PullToRefreshListView pull = (PullToRefreshListView) videos.findViewById(R.id.pull_to_refresh_listview);
		waitUntil("courses", new Callable<Boolean>() {
			public Boolean call() {
				return courses(pull).size() > 0;
			}
		});
		assertEquals("两学一做", ((TextView) videos.findViewById(R.id.title)).getText().toString());
		assertEquals("[110, 111, 112, 113]", courses(pull).toString());
		pull(pull);
		waitForToast("已经没有可供刷新的内容了");
		assertEquals("[110, 111, 112, 113]", courses(pull).toString());
		ListView list = pull.getRefreshableView();
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent intent = waitForStarted(videos);
		assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("111", ((MyClassListInfo) intent.getSerializableExtra("info")).getCourse_Number());
	}
}
