package com.jy365.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Paints solid views behind the translucent status and navigation bars, which the window content
 * otherwise shows through. Both start hidden until enabled.
 */
public class SystemBarTintManager {
	private View statusBarView;
	private View navigationBarView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		statusBarView = addTintView(activity, decorView, "status_bar_height", Gravity.TOP);
		navigationBarView = addTintView(activity, decorView, "navigation_bar_height", Gravity.BOTTOM);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			// Each tint takes the height of the bar that the window really has, none where it has
			// no bar. API 19 has no insets listener and keeps the resource heights.
			decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					statusBarView.getLayoutParams().height = insets.getSystemWindowInsetTop();
					navigationBarView.getLayoutParams().height = insets.getSystemWindowInsetBottom();
					statusBarView.requestLayout();
					navigationBarView.requestLayout();
					return v.onApplyWindowInsets(insets);
				}
			});
		}
	}

	private View addTintView(Activity activity, ViewGroup decorView, String heightName, int gravity) {
		Resources res = activity.getResources();
		int id = res.getIdentifier(heightName, "dimen", "android");
		int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
		View view = new View(activity);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, gravity));
		view.setVisibility(View.GONE);
		decorView.addView(view);
		return view;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		statusBarView.setBackgroundColor(color);
	}

	public void setNavigationBarTintColor(int color) {
		navigationBarView.setBackgroundColor(color);
	}
}
