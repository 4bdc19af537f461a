/*
 * Shows one notice in full: onCreate wires the back arrow to finish, reads the NoticeInfo passed
 * as the "info" extra and starts GetDataTask. The task looks up the notice by its id off the main
 * thread, then puts the raw content in a TextView and an HTML-unescaped copy in a WebView.
 */
package com.jy365.acitivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy365.bean.NoticeInfo;
import com.jy365.http.GetNoticeInfoContent;
import com.jy365.xiangtan.R;

public class NoticeContentActivity extends BaseActivity {
	private TextView content=null;
	private WebView webView;

	private ImageView imageView = null;
	private NoticeInfo info=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_content);
		content=(TextView)findViewById(R.id.content);
		imageView = (ImageView) findViewById(R.id.back);
		webView = (WebView) findViewById(R.id.webView);
		imageView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The extra must be a NoticeInfo and must be read before the task starts, because
		// doInBackground reads its notice id.
		info= (NoticeInfo) this.getIntent().getSerializableExtra("info");
		new GetDataTask().execute();
	}

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * This is the fetched notice, separate from the activity's info field; if it stays null,
		 * onPostExecute leaves both views untouched.
		 */
		NoticeInfo info=null;

		@Override
		protected String[] doInBackground(Void... params) {
			// Loads the full notice content for the notice passed in the intent.
			info=new GetNoticeInfoContent(NoticeContentActivity.this.info.getNoticeid()).connect();

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			if(info!=null){
				content.setText(info.getNoticeContent());
				// "&amp;" is replaced last, so an escaped entity survives one level: "&amp;lt;"
				// becomes "&lt;", not "<".
				String data = info.getNoticeContent().replace("&lt;", "<")
						.replace("&quot;", "\"").replace("&gt;", ">")
						.replace("&amp;", "&").replace("&nbsp;", " ");
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDefaultTextEncodingName("utf-8");
				webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			}
		}

	}
}
