/*
 * Downloads the APK named by the extra apkURL on a background thread and passes progress and
 * outcome to the UI through the handler. Message 0 carries the percent in arg1. Message 1 launches
 * the package installer on apkFile and closes the screen. Message 2 shows a failure toast and
 * closes it. Cancel sets the shared cancelled flag, which the download loop checks before each
 * read.
 */
package com.jy365.acitivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jy365.xiangtan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK of the extra apkURL, showing its percentage, and hands it to the installer.
 * Cancel stops the download and closes.
 */
public class UpdataApkActivity extends BaseActivity {
	private TextView tv;
	private ProgressBar down_pb;
	/**
	 * This is volatile because the cancel button writes it on the UI thread and the download
	 * thread reads it.
	 */
	private volatile boolean cancelled = false;
	private File apkFile;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tv.setText("正在下载:" + msg.arg1 + "%");
				down_pb.setProgress(msg.arg1);
				break;
			case 1:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				break;
			case 2:
				Toast.makeText(UpdataApkActivity.this, "下载失败", Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updata_activity);
		tv = (TextView) findViewById(R.id.tv);
		down_pb = (ProgressBar) findViewById(R.id.down_pb);
		down_pb.setMax(100);
		((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelled = true;
				finish();
			}
		});
		final String apkURL = getIntent().getStringExtra("apkURL");
		// The file is named after the URL's last path segment, in the external storage root. For
		// example, .../files/app.apk gives app.apk.
		apkFile = new File(Environment.getExternalStorageDirectory(), Uri.parse(apkURL).getLastPathSegment());
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(apkURL).openConnection();
					connection.setConnectTimeout(10000);
					// getContentLength is -1 when the server gives no length. Then total is not
					// positive and no progress message is ever sent.
					long total = connection.getContentLength();
					InputStream is = connection.getInputStream();
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[8192];
					long done = 0;
					int n, percent = -1;
					// The flag is tested before each read. A cancel stops the loop but leaves the
					// partial file on disk.
					while (!cancelled && (n = is.read(buf)) != -1) {
						fos.write(buf, 0, n);
						done += n;
						// A message goes out only when the whole-number percent changes, so there
						// are at most 101 of them. The product is computed in long. For example,
						// with total 1000000 and done 8192, 819200/1000000 gives 0, which differs
						// from the initial -1, so 0% is sent.
						if (total > 0 && (int) (done * 100 / total) != percent) {
							percent = (int) (done * 100 / total);
							handler.sendMessage(handler.obtainMessage(0, percent, 0));
						}
					}
					fos.close();
					is.close();
					// A cancelled download closes the streams but never reaches the installer.
					if (!cancelled) {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
}
