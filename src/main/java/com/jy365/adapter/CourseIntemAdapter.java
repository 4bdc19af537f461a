/*
 * Backs a list of course rows in which each CourseItemBean is either a title row, whose list
 * supplies up to two channels shown with a fixed icon, or a plain row, whose video list supplies
 * up to two courses shown with images fetched by AsyncBitmapLoader. setData also creates the
 * bitmap loader. The count is zero until setData runs, so no row can need the loader before it
 * exists. getView reuses recycled rows through a ViewHolder, rebinds the click handlers, then
 * fills the row according to its type.
 */
package com.jy365.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy365.acitivity.CourseListAcitivity;
import com.jy365.acitivity.HtmlWebPageActivity;
import com.jy365.acitivity.PlayVideoActivity;
import com.jy365.acitivity.VideoListActivity;
import com.jy365.application.MyApplication;
import com.jy365.bean.CourseItemBean;
import com.jy365.bean.MyClassListInfo;
import com.jy365.tools.AsyncBitmapLoader;
import com.jy365.xiangtan.R;

import java.util.ArrayList;

public class CourseIntemAdapter extends BaseAdapter {
	/**
	 * Created anew on each setData call and null until the first one.
	 */
	public AsyncBitmapLoader asyncBitmapLoader;
	/**
	 * Holds the views found once per inflated row, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public TextView title, name1,name2;
		public ImageView image1 ,image2;
		public LinearLayout linearLayout,parent,linear2;
	}

	public Context context;
	public ArrayList<CourseItemBean> data;

	public CourseIntemAdapter(Context context) {
		this.context = context;
		this.data = new ArrayList<CourseItemBean>();
	}

	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list
	 * appear only after another setData.
	 */
	public void setData(ArrayList<CourseItemBean> mydata) {
		asyncBitmapLoader=new AsyncBitmapLoader();
		this.data.clear();
		this.data.addAll(mydata);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CourseItemBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final CourseItemBean object = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.course_item_adapter,
					parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.name1 = (TextView) convertView.findViewById(R.id.name1);
			holder.name2 = (TextView) convertView.findViewById(R.id.name2);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
			holder.parent=(LinearLayout) convertView.findViewById(R.id.parent);
			holder.linear2=(LinearLayout) convertView.findViewById(R.id.linear2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set on every bind, not only on inflate, because a recycled view would
		// otherwise still open the item it showed before.
		onclick(holder, object);
		if (object.isTitle()) {
			setTitleItem(object, position, holder, convertView);
		} else {
			setItem(object, position, holder, convertView);
		}
		return convertView;
	}

	/**
	 * Each handler captures the row's current item and branches on isTitle. The whole row opens
	 * CourseListAcitivity for a title row, or VideoListActivity with the row title as Channel_name
	 * for a plain row. Each image opens the video list of its channel for a title row, or plays
	 * course 0 or 1 for a plain row when its video list is not null.
	 */
	public void onclick(final ViewHolder holder, final CourseItemBean object) {
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (object.isTitle()) {
					Intent intent = new Intent(context, CourseListAcitivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, VideoListActivity.class);
					intent.putExtra("Channel_name", object.getTitle());
					context.startActivity(intent);
				}
			}
		});
		holder.image1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (object.isTitle()) {
					Intent intent = new Intent(context, VideoListActivity.class);
					intent.putExtra("Channel_name", object.getList().get(0).getChannel_name());
					context.startActivity(intent);
				}else {
					if (object.getVideoList()!=null) {
						toPlay(object.getVideoList().get(0));
					}
				}
			}
		});
		holder.image2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (object.isTitle()) {
					Intent intent = new Intent(context, VideoListActivity.class);
					intent.putExtra("Channel_name", object.getList().get(1).getChannel_name());
					context.startActivity(intent);
				}else {
					if (object.getVideoList()!=null) {
						toPlay(object.getVideoList().get(1));
					}
				}
			}
		});
	}
	
	
	/**
	 * A course of type bytime opens as a web page, given its online URL under url; any other type
	 * goes to the video player with the whole info serialized under info.
	 */
	public void toPlay(MyClassListInfo info){
		Intent intentcou = null;
		if (info.getCourseType().equals("bytime")) {
			intentcou = new Intent(context, HtmlWebPageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", info.getONLINE_URL());
			intentcou.putExtras(bundle);
		} else {
			intentcou = new Intent(context, PlayVideoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			intentcou.putExtras(bundle);
		}
		context.startActivity(intentcou);
	}

	/**
	 * For example, a list of three channels shows entries 0 and 1, while a list of one hides the
	 * second slot with INVISIBLE, which keeps its space. The slot is set VISIBLE again explicitly
	 * because a recycled row may arrive with it hidden.
	 */
	public void setTitleItem(CourseItemBean object, int postion, ViewHolder holder, View view) {
		holder.title.setText(object.getTitle());
		if (object.getList()!=null) {
			holder.name1.setText(object.getList().get(0).getChannel_name());
			holder.image1.setImageResource(R.drawable.study_lc);
			if(object.getList().size()==1){
				holder.linear2.setVisibility(View.INVISIBLE);
			}else {
				holder.linear2.setVisibility(View.VISIBLE);
				holder.name2.setText(object.getList().get(1).getChannel_name());
				holder.image2.setImageResource(R.drawable.study_lc);
			}
		}
		
	}

	public void setItem(CourseItemBean object, int postion, ViewHolder holder, View view) {
		holder.title.setText(object.getTitle());
		if (object.getVideoList()!=null) {
			holder.name1.setText(object.getVideoList().get(0).getCourse_Name());
			String imageURL1 = object.getVideoList().get(0).getCourse_img();
			// A non-null return is shown at once. A null one leaves the loading image in place
			// until the callback receives a non-null bitmap and sets it on the view it is given.
			Bitmap bitmap1 = asyncBitmapLoader.loadBitmap(holder.image1, imageURL1, new AsyncBitmapLoader.ImageCallBack() {
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap) {
					if(bitmap!=null){
						imageView.setImageBitmap(bitmap);
					}	
				}
			});
			if(bitmap1==null){
				holder.image1.setImageResource(R.drawable.loading);
			}else {
				holder.image1.setImageBitmap(bitmap1);
			}
			if(object.getVideoList().size()==1){
				holder.linear2.setVisibility(View.INVISIBLE);
			}else {
				holder.linear2.setVisibility(View.VISIBLE);
				holder.name2.setText(object.getVideoList().get(1).getCourse_Name());
				String imageURL2 = object.getVideoList().get(1).getCourse_img();
				Bitmap bitmap2 = asyncBitmapLoader.loadBitmap(holder.image2, imageURL2, new AsyncBitmapLoader.ImageCallBack() {
					@Override
					public void imageLoad(ImageView imageView, Bitmap bitmap) {
						if(bitmap!=null){
							imageView.setImageBitmap(bitmap);
						}	
					}
				});
				if(bitmap2==null){
					holder.image2.setImageResource(R.drawable.loading);
				}else {
					holder.image2.setImageBitmap(bitmap2);
				}
			}
			
		} else {
			// no courses: nothing of a recycled row's courses stays
			holder.name1.setText("");
			holder.image1.setImageResource(R.drawable.loading);
			holder.linear2.setVisibility(View.INVISIBLE);
		}
		
	}
}
