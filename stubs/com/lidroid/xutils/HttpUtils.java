/*
 * Stand-in for the xUtils library's HttpUtils (the library is not served by any registry): a real
 * HTTP file download off the main thread, with only the download method that DownFile calls.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Downloads url into target, creating its folder. With autoResume a partial target is
	 * continued through a Range request. autoRename (naming the file after the server's) is not
	 * supported: the target's name is always kept.
	 */
	public HttpHandler download(final String url, final String target, final boolean autoResume,
			boolean autoRename, final RequestCallBack<File> callBack) {
		final HttpHandler handler = new HttpHandler();
		new Thread() {
			@Override
			public void run() {
				final File file = new File(target);
				post(handler, new Runnable() {
					public void run() {
						callBack.onStart();
					}
				});
				HttpURLConnection connection = null;
				try {
					file.getParentFile().mkdirs();
					long done = (autoResume && file.exists()) ? file.length() : 0;
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					if (done > 0) {
						connection.setRequestProperty("Range", "bytes=" + done + "-");
					}
					int code = connection.getResponseCode();
					if (code == 416 && done > 0) {
						success(handler, callBack);
						return;
					}
					if (code != 200 && code != 206) {
						throw new java.io.IOException("HTTP " + code);
					}
					if (code == 200) {
						done = 0;
					}
					final long total = done + connection.getContentLength();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file, done > 0);
					try {
						byte[] buf = new byte[8192];
						int n;
						while (!handler.isCancelled() && (n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							final long current = done;
							post(handler, new Runnable() {
								public void run() {
									callBack.onLoading(total, current, false);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					if (!handler.isCancelled()) {
						success(handler, callBack);
					}
				} catch (final Exception e) {
					post(handler, new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}.start();
		return handler;
	}

	private void success(HttpHandler handler, final RequestCallBack<File> callBack) {
		post(handler, new Runnable() {
			public void run() {
				callBack.onSuccess(new ResponseInfo<File>());
			}
		});
	}

	/** Runs r on the main thread unless the download has been cancelled by then. */
	private void post(final HttpHandler handler, final Runnable r) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (!handler.isCancelled()) {
					r.run();
				}
			}
		});
	}
}
