/*
 * Checks for a newer app version by downloading a small text file in the format "version;apkURL"
 * and offering the update in a dialog. startCheck shows a progress dialog and runs down_file on a
 * background thread. down_file reads the whole response and passes it to sendMsg, which posts it
 * to the handler. The handler compares the server version with the installed versionName and
 * either shows the update dialog or a failure toast.
 */
package com.jy365.version;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jy365.acitivity.UpdataApkActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class CheckVersion {
	private Context context;
	private ProgressDialog progress = null;
	
	public CheckVersion(Context context){
		this.context = context;
	}
	
	/**
	 * Created when the object is constructed, so it is bound to the Looper of the constructing
	 * thread, and the UI work below runs there. It dismisses progress after every message, so
	 * startCheck must run before any message arrives.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Example: for "2.1;a.apk" with installed "2.0", strarray is {"2.1","a.apk"}. The
				// versions differ, so the dialog offers 2.1.
				String[] strarray = msg.getData().getString("ver").split(";");
				// a file without "version;apkURL" offers no update
				if (strarray.length > 1 && !strarray[0].equals(systemVerName())) {
					showDialog(strarray[0], strarray[1]);
				}
				break;
			case 1:
				Toast.makeText(context, "获取版本失败！", Toast.LENGTH_LONG).show();
				break;

			}
			progress.dismiss();
		}
	};
	
	/**
	 * The positive button passes apkURL to UpdataApkActivity as the "apkURL" extra. The negative
	 * button has no listener, so it only closes the dialog.
	 */
	public void showDialog(String ver, final String apkURL) {
		AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
		mDialog.setTitle("更新版本");
		mDialog.setMessage("有新版本" + ver + "(当前系统版本是" + systemVerName() + ")");
		mDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(context,
						UpdataApkActivity.class);
				intent.putExtra("apkURL", apkURL);
				context.startActivity(intent);
			}
		});
		mDialog.setNegativeButton("取消", null);
		mDialog.show();
	}
	
	/**
	 * Returns "" if the package lookup fails. That value differs from any non-empty server
	 * version, so an update is then offered.
	 */
	public String systemVerName() {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public  void startCheck(){
		// The dialog is indeterminate and cancelable. It is assigned before the thread starts
		// because the handler dismisses it.
		progress = ProgressDialog.show(context, "", "正在获取新版本", true, true);
		new Thread() {
			public void run() {
				try {
					down_file("http://update.example:8080/update/xiangtanPort4/androidupdate.ini", "/sdcard/");
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
		
	}

	public   void down_file(String url, String path) throws IOException {
		// 下载函数
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		 InputStream is;
		try {
			is = conn.getInputStream();
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			return;
		}
		// getContentLength returns -1 when the length is unknown. A response without a length is
		// therefore treated as a failure, the same as an empty one.
		this.fileSize = conn.getContentLength();
		if (this.fileSize <= 0) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			return;
		}
		if (is == null) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			return;
		}
		byte[] buf = new byte[1024];
		// read to the end; file holds every chunk read
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		int n;
		while ((n = is.read(buf)) != -1) {
			file.write(buf, 0, n);
		}
		// The bytes are decoded with the platform default charset.
		sendMsg(new String(file.toByteArray()).trim());

		try {
			is.close();
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}
	}
	
	private int fileSize;

	private void sendMsg(String str) {
		// Only space characters are removed; trim has already cut the outer whitespace. An empty
		// result posts no message.
		String ver = str.replaceAll(" ", "");
		if (!ver.equals("")) {
			Message msg = new Message();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("ver", ver);
			msg.setData(bundle);
			handler.sendMessage(msg); // 向Handler发送消息，更新UI
		}
	}

}
