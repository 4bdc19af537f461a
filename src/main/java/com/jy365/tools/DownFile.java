/*
 * Wraps one file download for a course or, when a node is given, for that node, and tracks its
 * progress and pause state for a list adapter. The constructor derives the target path under
 * rootPath from the display name. startDown runs the xUtils download, pushes percent progress into
 * jd, refreshes the attached adapter, and on success renames the file to name&id. operateDown and
 * stopDown pause by cancelling the handler that startDown stored, so startDown must run before
 * either of them cancels.
 */
package com.jy365.tools;

import android.os.Environment;
import android.widget.TextView;

import com.jy365.adapter.DownLoadingAdapter;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.Node;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownFile {
	DownLoadingAdapter adapter;
	private HttpHandler handler;
	/**
	 * The trailing slash lets sdPath be built by plain concatenation.
	 */
	String rootPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/jingying/";
	private String sdPath = "";
	private String url = "";
	private HttpUtils http = new HttpUtils();
	// download progress in percent
	private int jd = 0;
	/**
	 * Starts true, so the first operateDown or stopDown call cancels rather than starts.
	 */
	private boolean downStatus = true;
	private MyClassListInfo info;
	private Node node;

	public DownFile(final MyClassListInfo info, Node node,
			final String url) {
		if (node == null) {
			// Separators in the name become underscores; for a node named "a/b" the path ends in
			// "/jingying/-a_b".
			sdPath = rootPath + "-" + toFileName(info.getCourse_Name());
		} else {
			sdPath = rootPath + "-" + toFileName(node.getNodename());
		}
		this.url = url;
		this.info = info;
		this.node = node;
	}

	public void startDown() {
		// The true and false flags are xUtils' autoResume and autoRename, so a partly written file
		// at sdPath is continued and its name is kept.
		handler = http.download(url, sdPath, true, false,
				new RequestCallBack<File>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						System.out.println("rrrrrrrrrrr   "
								+ (int) (100 * current / total) + "%");
						// The multiplication happens in long before the cast: 250 of 1000 bytes
						// gives 25.
						jd = (int) (100 * current / total);

						if (getAdapter() != null) {
							adapter.notifyDataSetChanged();

						}
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

						System.out.println("kkkkkkkkkkkiiiiiiiii   "+getVideoID()+"   "+getVideoName());
						// rename the finished file to "name&id"
						File oldFile = new File(rootPath, "-"
								+ toFileName(getVideoName()));
						File newFile = new File(rootPath, toFileName(getVideoName()
								+ "&" + getVideoID()));
						oldFile.renameTo(newFile);
						System.out.println("kkkkkkkkkkkyy");
						if (getAdapter() != null) {

							adapter.notifyDataSetChanged();

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("kkkkkkkkkkkkkkkkkkkkkshibai  "
								+ error + "   " + msg);
					}
				});

	}

	public String getVideoName() {

		return (node != null) ? node.getNodename() : info.getCourse_Name();

	}

	private static String toFileName(String name) {
		return (name == null) ? null : name.replace(File.separatorChar, '_');
	}

	public MyClassListInfo getInfo() {
		return info;
	}

	public String getVideoID() {
		return (node == null) ? "" + info.getCourse_Number() : node
				.getNodeID();
	}

	public boolean isDownStatus() {
		return downStatus;
	}

	public void setDownStatus(boolean downStatus) {
		this.downStatus = downStatus;
	}

	public DownLoadingAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(DownLoadingAdapter adapter) {
		this.adapter = adapter;
	}

	public int getJd() {
		// Values outside 0 to 100 read as 0.
		return (0 <= jd && jd <= 100) ? jd : 0;
	}

	public void setJd(int jd) {
		this.jd = jd;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public String getSdPath() {
		return sdPath;
	}

	public void setSdPath(String path) {
		sdPath = rootPath + path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HttpHandler getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler handler) {
		this.handler = handler;
	}

	public HttpUtils getHttp() {
		return http;
	}

	public void setHttp(HttpUtils http) {
		this.http = http;
	}

	public void operateDown(TextView button) {

		if (!isDownStatus()) {
			startDown();
			setDownStatus(true);
			button.setText("下载中");

		} else {
			setDownStatus(false);
			handler.cancel();
			button.setText("已暂停");
		}

	}

	public void stopDown() {
		if (isDownStatus()) {
			setDownStatus(false);
			handler.cancel();
		}
	}

}
