/*
 * Adapts a list of RankInfo into rows of place, name and score. setData keeps the given list by
 * reference and refreshes the rows. The place shown is derived from the row position, not read
 * from the data.
 */
package com.jy365.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jy365.application.MyApplication;
import com.jy365.bean.RankInfo;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking rows: place, name and figure.
 */
public class RankAdapter extends BaseAdapter {
	private List<RankInfo> data = new ArrayList<RankInfo>();

	public void setData(List<RankInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public RankInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.rank_item_adapter, parent, false);
		}
		RankInfo info = data.get(position);
		((TextView) convertView.findViewById(R.id.order)).setText("" + (position + 1));
		((TextView) convertView.findViewById(R.id.name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.score)).setText(info.getScore());
		return convertView;
	}
}
