/*
 * Keeps a list of file names that is rebuilt from the download folder on construction and on every
 * notifyDataSetChanged. What is shown therefore tracks the disk rather than any in-memory state.
 * Each row shows the part of the name before the first "&".
 */
package com.jy365.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jy365.application.MyApplication;
import com.jy365.http.GobalConstants;
import com.jy365.xiangtan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The finished downloads: the "name&id" files of the download folder, read again at every
 * notifyDataSetChanged. Files still downloading are named "-name" and left out.
 */
public class DownLoadAdapter extends BaseAdapter {
	private List<String> names = new ArrayList<String>();

	public DownLoadAdapter() {
		readNames();
	}

	private void readNames() {
		names.clear();
		// listFiles returns null when the folder is missing or is not a directory, and the list
		// then stays empty. File.listFiles guarantees no order, so row order follows the file
		// system.
		File[] files = new File(GobalConstants.downrootPath).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && !f.getName().startsWith("-")) {
					names.add(f.getName());
				}
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		readNames();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public String getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.down_adapter, parent, false);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(names.get(position).split("&")[0]);
		return convertView;
	}
}
