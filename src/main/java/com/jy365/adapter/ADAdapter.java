/*
 * Serves prebuilt ImageViews to a ViewPager. instantiateItem adds the view at the position to the
 * pager and returns that view as the page key, destroyItem removes it, and isViewFromObject
 * matches by identity. The page count comes from the constructor, not from the list, so it must
 * not exceed imageViews.size().
 */
package com.jy365.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * The home banner's pages, one picture each.
 */
public class ADAdapter extends PagerAdapter {
	private List<ImageView> imageViews;
	private int count;

	public ADAdapter(List<ImageView> imageViews, int count, Context context) {
		this.imageViews = imageViews;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((android.support.v4.view.ViewPager) container).addView(imageViews.get(position));
		return imageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((android.support.v4.view.ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
