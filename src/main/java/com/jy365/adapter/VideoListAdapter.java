/*
 * Adapts courses into rows with a picture, name, teacher and duration. setData swaps in the
 * caller's list, and each getView reads it by position. A ViewHolder stored in the row's tag saves
 * the view lookups when rows are reused. Pictures load asynchronously through Universal Image
 * Loader with one shared set of display options.
 */
package com.jy365.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.xiangtan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Course rows: picture, name, teacher and duration.
 */
public class VideoListAdapter extends BaseAdapter {
	private List<MyClassListInfo> data = new ArrayList<MyClassListInfo>();
	/**
	 * The loading drawable is shown while a picture loads, when the URL is empty and when loading
	 * fails. Loaded pictures are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading).cacheInMemory(true)
			.cacheOnDisc(true).build();

	/**
	 * Shows the given list itself, so later additions to it appear at the next refresh.
	 */
	public void setData(List<MyClassListInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyClassListInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its views. A recycled row takes them from its tag,
		// which is why the tag must always hold a ViewHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.video_item_adapter, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.teacher = (TextView) convertView.findViewById(R.id.teacher);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyClassListInfo info = data.get(position);
		holder.name.setText(info.getCourse_Name());
		holder.teacher.setText("讲师:" + info.getTeachername());
		holder.time.setText("时长:" + info.getDuration());
		// ImageLoader must be initialised before the first row is drawn. Each call points this
		// ImageView at the current row's picture.
		ImageLoader.getInstance().displayImage(info.getCourse_img(), holder.image, options);
		return convertView;
	}

	private class ViewHolder {
		public ImageView image;
		public TextView name, teacher, time;
	}
}
