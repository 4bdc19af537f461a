/*
 * Changes the logged-in user's password. The button handler checks that all three fields are
 * filled and that the old password matches the one held in MyApplication.myUser. It then builds a
 * URL-encoded form and passes it to MyAsyncTask, which POSTs it. On a {"Result":1} reply the
 * stored password is updated, so later changes compare against the new one.
 */
package com.jy365.acitivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jy365.application.MyApplication;
import com.jy365.xiangtan.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class SetPwdAcitivity extends BaseActivity {
	private ImageView backBtn;
	private Handler handler;
	private Button btn;
	private EditText etUID,etPW,etPW_old;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingpassword);
		backBtn = (ImageView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SetPwdAcitivity.this.finish();
			}
		});
		handler = new Handler();
		etUID = (EditText)findViewById(R.id.yksettingpasswordUserID);
		etPW = (EditText)findViewById(R.id.yksettingpasswordPW);
		etPW_old = (EditText)findViewById(R.id.yksettingpasswordPW_old);
		btn = (Button)findViewById(R.id.yksettingpasswordBT);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If any field is empty, only a toast is shown and no request is sent.
				if(etUID.getText()==null|| etUID.getText().toString().equals("")||
						etPW.getText()==null|| etPW.getText().toString().equals("")||
						etPW_old.getText()==null|| etPW_old.getText().toString().equals("")){
					Toast.makeText(SetPwdAcitivity.this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
				}else{
					// The old password is checked locally against the in-memory user, with no
					// server call.
					if(!etPW_old.getText().toString().equals(MyApplication.myUser.getPassword())){
						Toast.makeText(SetPwdAcitivity.this, "输入原密码错误", Toast.LENGTH_SHORT).show();
					}else{
						String url, form;
						try {
							url = "http://www.portal.example/ipad/default.aspx?"
									+ "method=SetUserPassword";
							// the user id and the new password go in the POST body, not the URL
							form = "UserID="+URLEncoder.encode(etUID.getText().toString(), "UTF-8")
									+ "&Password="+URLEncoder.encode(etPW.getText().toString(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							// If encoding fails, the method returns and nothing is sent.
							return;
						}
						// Order matters: doInBackground reads the URL from params[0] and the form
						// body from params[1].
						new MyAsyncTask().execute(url, form);
					}
				}
			}
		});
	}
	
	class MyAsyncTask extends AsyncTask<String, Void, Integer>{
		@Override
		protected Integer doInBackground(String... params) {
			URL url;
			try {
				url = new URL(params[0]);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setConnectTimeout(10000);
				connection.setRequestMethod("POST");
				// Output must be enabled before connect, or getOutputStream cannot send the form
				// body.
				connection.setDoOutput(true);
				connection.connect();
				OutputStream os = connection.getOutputStream();
				os.write(params[1].getBytes("UTF-8"));
				os.close();
				int code = connection.getResponseCode();
				StringBuilder sb = new StringBuilder();
				if (code == HttpURLConnection.HTTP_OK) {
					InputStream is = connection.getInputStream();
					InputStreamReader isReader = new InputStreamReader(is);
					// The buffer is 64 << 8 = 16384 chars.
					BufferedReader reader = new BufferedReader(isReader, 64 << 8);
					try {
					for (;;) {
							// readLine drops line breaks, so a reply split over several lines is
							// joined before the comparison below.
							String line = reader.readLine();
							if (line == null)
								break;
							sb.append(line);
						}

					} catch (IOException e) {
						e.printStackTrace();
					} finally {

						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					Log.i("pc", "pwMOD==" + sb + "==" + sb.toString());
					// Only an exact match counts as success: a reply such as {"Result": 1}, with a
					// space, returns 0.
					if (sb.toString().equals("{\"Result\":1}")
							|| sb.equals("{\"Result\":1}")) {
						return 1;
					}else{
						return 0;
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// a network error or an answer other than 200 is a failed change too
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result){
			// doInBackground returns only 0 or 1, so exactly one of the two toasts is shown.
			if (result != null) {
				if (result == 1) {
					// The new password is stored only after the server confirms the change.
					MyApplication.myUser.setPassword(etPW.getText().toString());
					Toast.makeText(SetPwdAcitivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				} 
				if (result == 0) {
					Toast.makeText(SetPwdAcitivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
