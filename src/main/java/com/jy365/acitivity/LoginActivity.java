/*
 * Collects a user name and password, hands them to LoginPresenter, and reacts to its answer
 * through the onSucLogin and onErrorLogin callbacks. A login click with both fields filled opens a
 * progress dialog, and both callbacks dismiss it. The remember-password toggle keeps its state in
 * pwdSave. On success with the toggle off, UserPreferences.notSavePwd is called before the
 * activity finishes.
 */
package com.jy365.acitivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jy365.bean.UserInfo;
import com.jy365.presenter.LoginPresenter;
import com.jy365.protocol.CallBack;
import com.jy365.sharedPreferences.UserPreferences;
import com.jy365.xiangtan.R;

public class LoginActivity extends BaseActivity implements CallBack.LogincallBack {

	private ImageView back;
	private EditText userName = null;
	private EditText pwd = null;
	private Button loginButton = null;
	private LoginPresenter loginPresenter = null;
	private ProgressDialog progress = null;
	private ImageView rememberpw_iv;// 记住密码选项
	private boolean pwdSave = false;// 记录记住密码选项状态，false为no_open，true为open
	private UserPreferences userPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_login);

		// This activity implements LogincallBack, so the presenter can return its result to
		// onSucLogin or onErrorLogin here.
		loginPresenter = new LoginPresenter(this, this);
		userPreferences = new UserPreferences();
		back = (ImageView) findViewById(R.id.back);
		rememberpw_iv = (ImageView) findViewById(R.id.rememberpw_iv);
		userName = (EditText) findViewById(R.id.username);
		pwd = (EditText) findViewById(R.id.pwd);
		loginButton = (Button) findViewById(R.id.login_bt);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = userName.getText().toString();
				String password = pwd.getText().toString();
				// Only exact empty strings are rejected. A name of "  " is not equal to "", so it
				// still starts a login.
				if (!username.equals("") && !password.equals("")) {
					// The dialog is stored in progress because both callbacks dismiss it. The last
					// argument makes it cancelable, so the user can close it while the request
					// continues.
					progress = ProgressDialog.show(LoginActivity.this, "", "正在登录请稍后。。。。", true, true);
					loginPresenter.login(username, password);
				} else {
					Toast.makeText(LoginActivity.this, "用户名或者密码不能为空！", Toast.LENGTH_LONG).show();
				}
			}
		});
		// 设置记住密码事件监听
		rememberpw_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwdSave) {
					rememberpw_iv.setImageResource(R.drawable.pwdswitch);
					pwdSave = false;
				} else {
					rememberpw_iv.setImageResource(R.drawable.switchopen);
					pwdSave = true;
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onSucLogin(UserInfo userInfo) {
		// The saved password is handled only when the toggle is off. With the toggle on, this step
		// is skipped.
		if (!pwdSave) {
			userPreferences.notSavePwd(this);
		}
		progress.dismiss();
		this.finish();
	}

	@Override
	public void onErrorLogin(String errorMess) {
		progress.dismiss();
		Toast.makeText(this, errorMess, Toast.LENGTH_LONG).show();
	}
}
