/*
 * Lists article channels and opens a tapped channel's article list. The first onCreateView
 * inflates the layout, attaches an adapter over channelList and starts one background fetch; later
 * calls hand back that same view. onPostExecute appends the fetched channels on the main thread
 * and has the adapter redraw.
 */
package com.jy365.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jy365.acitivity.ArticleListActivity;
import com.jy365.adapter.TitleAdapter;
import com.jy365.bean.ChannelInfo;
import com.jy365.http.GetArticleChannelInfoList;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The article channels; a channel opens its article list. Like the other tabs, its view is
 * inflated once and reused.
 */
public class NewsFragment extends Fragment {
	private View view;
	private List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();
	/**
	 * The adapter reads channelList itself, so appending to the list and calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private TitleAdapter<ChannelInfo> adapter = new TitleAdapter<ChannelInfo>(channelList, R.layout.test_item_adapter) {
		@Override
		protected String getTitle(ChannelInfo item) {
			return item.getChannel_name();
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_news, null);
			ListView listView = (ListView) view.findViewById(R.id.listView);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Intent intent = new Intent(getActivity(), ArticleListActivity.class);
					// The channel id is sent as a string built from the int.
					intent.putExtra("Channel_id", "" + channelList.get(position).getChannel_id());
					intent.putExtra("title", channelList.get(position).getChannel_name());
					getActivity().startActivity(intent);
				}
			});
			// This sits inside the first-inflate block, so channels are fetched once per fragment
			// instance.
			new GetDataTask().execute();
		}
		// A reused view may still hang on its old container, and Android throws if a view that has
		// a parent is added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<ChannelInfo>> {
		@Override
		protected List<ChannelInfo> doInBackground(Void... params) {
			return new GetArticleChannelInfoList(0, 4).connect();
		}

		@Override
		protected void onPostExecute(List<ChannelInfo> result) {
			// On null the list stays as it was; otherwise the new channels are appended after any
			// already there.
			if (result != null) {
				channelList.addAll(result);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
