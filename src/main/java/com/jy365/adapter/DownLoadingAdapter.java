/*
 * Lists the downloads held in the shared MyApplication.list, showing each one's percentage, name,
 * progress bar and a button whose label follows its state. A download that reaches 100 with
 * downStatus set is recorded in VideoProgressPreferences and taken out of the shared list after
 * layout. The button hands clicks to the download itself.
 */
package com.jy365.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jy365.application.MyApplication;
import com.jy365.sharedPreferences.VideoProgressPreferences;
import com.jy365.tools.DownFile;
import com.jy365.xiangtan.R;

import java.util.List;

/**
 * 下载中的
 */
public class DownLoadingAdapter extends BaseAdapter {
	private Context context;
	private List<DownFile> dataList;
	public DownLoadingAdapter(Context context) {
		this.context = context;
		// Starts on the same list object as the application, not a copy, so downloads added there
		// appear after notifyDataSetChanged.
		dataList=MyApplication.list;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Keeps the given list itself rather than a copy; when passed MyApplication.list, it stays on
	 * the shared list.
	 */
	public void setData(List<DownFile> dataList){
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.down_loading_adapter, parent, false);
			holder = new ViewHolder();
			holder.jd = (TextView) convertView.findViewById(R.id.jd);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.progress = (SeekBar) convertView.findViewById(R.id.progress);
			holder.button = (TextView) convertView.findViewById(R.id.button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final DownFile info = dataList.get(position);
		holder.jd.setText(info.getJd()+"%");
		holder.name.setText("名称:"+info.getVideoName());
		holder.progress.setProgress(info.getJd());
		// There are three states: downStatus set at 100 is finished with the button disabled,
		// downStatus set below 100 is downloading, and downStatus clear is paused whatever the
		// percentage.
		if (info.isDownStatus()) {
			// A finished download stores its progress as "0", is taken out of the shared list, and
			// the adapter is refreshed to that list, once the list has finished laying out its rows.
			if (info.getJd()==100) {
				holder.button.setText("已完成");
				holder.button.setEnabled(false);
				VideoProgressPreferences preferences = new VideoProgressPreferences(context);
				preferences.setVideoPreferences(info.getInfo(), info.getVideoName(), info.getVideoID(), "0");
				// If the row is bound again before the post runs, a second removal is posted;
				// removing an item that is already gone leaves the list unchanged.
				parent.post(new Runnable() {
					@Override
					public void run() {
						MyApplication.list.remove(info);
						setData(MyApplication.list);
					}
				});
				Log.i("文件已下载完成", "--->"+info.getVideoName());
			}else {
				holder.button.setText("下载中");
				holder.button.setEnabled(true);
			}
		}else {
			holder.button.setText("已暂停");
			holder.button.setEnabled(true);
		}
		// A final copy of holder, which the anonymous listener can capture.
		final ViewHolder holderRef=holder;
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row acts on the download it was bound to, wherever that now stands in the list.
				info.operateDown(holderRef.button);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		/**
		 * 下载进度
		 */
		public TextView jd;
		/**
		 * 文件名
		 */
		public TextView name;
		public SeekBar progress;
		/**
		 * 下载暂停按钮
		 */
		public TextView button;
	}
	
}
