/*
 * Adapts a list of Node chapters. setData keeps the caller's list itself, so setNode writes into
 * that same list. selected holds the row drawn in red; -1 means none. Each call that changes the
 * data or the selection refreshes the rows.
 */
package com.jy365.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jy365.application.MyApplication;
import com.jy365.bean.Node;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of a node course; the playing one is shown in red, finished ones are marked.
 */
public class NodeItemAdapter extends BaseAdapter {
	private List<Node> nodeList = new ArrayList<Node>();
	/**
	 * The index of the playing row. It is -1 until selected() is called, so no row is red at
	 * first.
	 */
	private int selected = -1;

	public void setData(List<Node> nodeList) {
		this.nodeList = nodeList;
		notifyDataSetChanged();
	}

	public List<Node> getNodeList() {
		return nodeList;
	}

	/**
	 * Marks the playing node.
	 */
	public void selected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	/**
	 * Puts node back at position; -1, before anything has played, changes nothing.
	 */
	public void setNode(Node node, int position) {
		if (position >= 0) {
			// This replaces the element in the list given to setData, so the caller's list sees
			// the new node too.
			nodeList.set(position, node);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return nodeList.size();
	}

	@Override
	public Node getItem(int position) {
		return nodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.node_item_adapter, parent, false);
		}
		Node node = nodeList.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(node.getNodename());
		// Both colours are set every time because row views are recycled. A reused red row would
		// otherwise stay red.
		name.setTextColor(position == selected ? Color.parseColor("#E0222C") : Color.BLACK);
		// "C".equals also copes with a null status. INVISIBLE keeps the mark's space, so names
		// stay aligned.
		convertView.findViewById(R.id.complete).setVisibility("C".equals(node.getStatus()) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
