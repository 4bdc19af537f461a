/*
 * Sets up process-wide state at start: the static context, the image loader and the saved user. It
 * also holds a static download list that the download screen reads and changes.
 */
package com.jy365.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.jy365.bean.User;
import com.jy365.sharedPreferences.UserPreferences;
import com.jy365.tools.DownFile;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class MyApplication extends Application {
	public static User myUser;
	private static Context context;
	/**
	 * Shared by reference with DownLoadingAdapter and held only in memory.
	 */
	public static ArrayList<DownFile> list = new ArrayList<DownFile>();
	/**
	 * Not saved anywhere, so it is false again at each process start.
	 */
	private boolean cachedIgnore = false;

	public void ignoreflowfee(boolean ignore_flowfee) {
		cachedIgnore = ignore_flowfee;
	}

	public boolean getIgnoreflowfee() {
		return cachedIgnore;
	}

	/**
	 * Image loading runs at a lowered thread priority, keeps one size per image in memory, names
	 * disk cache files by an MD5 hash of the image URI, and serves the newest requests first
	 * (LIFO).
	 */
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove
																					// for
																					// release
																					// app
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate() {

		super.onCreate();
		context = getApplicationContext();
		initImageLoader(context);
		// A login saved with remember-password on is there again at the next start.
		new UserPreferences().getUser(context);
	}

	/**
	 * Null until onCreate has run.
	 */
	public static Context getContext() {
		return context;
	}

}
