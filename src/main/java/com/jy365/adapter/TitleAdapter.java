package com.jy365.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jy365.application.MyApplication;
import com.jy365.xiangtan.R;

import java.util.List;

/**
 * Rows of a title and, where the row layout has one, a date: the article channels, articles,
 * notices and exams. Each list says what an item shows; the rows follow the list it is given.
 */
public abstract class TitleAdapter<T> extends BaseAdapter {
	private List<T> data;
	private int layout;

	public TitleAdapter(List<T> data, int layout) {
		this.data = data;
		this.layout = layout;
	}

	protected abstract String getTitle(T item);

	protected String getTime(T item) {
		return "";
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(getTitle(data.get(position)));
		TextView time = (TextView) convertView.findViewById(R.id.time);
		if (time != null) {
			time.setText(getTime(data.get(position)));
		}
		return convertView;
	}
}
