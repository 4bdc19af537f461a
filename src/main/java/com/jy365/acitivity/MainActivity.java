/*
 * Hosts four bottom tabs (home, news, course, personal) and swaps one fragment at a time into the
 * R.id.currentFragment container. Each fragment is created on first use and reused later. The
 * course and personal tabs open LoginActivity instead while MyApplication.myUser is null. onCreate
 * sets up the window, tints the system bars, binds the views, attaches the listeners and starts a
 * version check, in that order. The back key opens an exit dialog. Confirming it stops and clears
 * the shared download list, reports the login status of any current user, and finishes the
 * activity.
 */
package com.jy365.acitivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy365.application.MyApplication;
import com.jy365.fragment.CourseFragment;
import com.jy365.fragment.HomeFragment;
import com.jy365.fragment.NewsFragment;
import com.jy365.fragment.PersonalFragment;
import com.jy365.tools.DownFile;
import com.jy365.tools.LoginStatus;
import com.jy365.tools.SystemBarTintManager;
import com.jy365.version.CheckVersion;
import com.jy365.xiangtan.R;

public class MainActivity extends FragmentActivity {
	private RelativeLayout homeLayout = null;// 首页按钮
	private RelativeLayout newsLayout = null;// 新闻按钮
	public RelativeLayout courseLayout = null;// 课程按钮
	private RelativeLayout personalLayout = null;// 个人中心按钮
	private ImageView newsIma = null;
	private ImageView homeIma = null;
	private ImageView courseIma = null;
	private ImageView personalIma = null;
	private HomeFragment homeFragment = null;
	private NewsFragment newsFragment = null;
	private CourseFragment courseFragment = null;
	private PersonalFragment personalFragment = null;

	private TextView homeText = null;
	private TextView newsText = null;
	private TextView courseText = null;
	private TextView personText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws, so it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity's window is showing.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		setTitle();
		initWidget();
		setOnClickListener();
		setFragmentOnClickListener();
		CheckVersion cv = new CheckVersion(this);
		cv.startCheck();

	}

	// 设置沉浸式状态栏
	@SuppressLint("NewApi")
	public void setTitle() {
		// Translucent status and navigation flags exist from API 19.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent flags let the layout draw behind the status and navigation bars, and the
			// tint manager then colours those areas.
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// enable navigation bar tint
			tintManager.setNavigationBarTintEnabled(true);
			// Status bar area tinted red (#E0222C), navigation bar area black (#000000).
			tintManager.setStatusBarTintColor(Color.parseColor("#E0222C"));
			tintManager.setNavigationBarTintColor(Color.parseColor("#000000"));
		}

	}

	/**
	 * Binds the tab views and shows the home fragment with the home icon highlighted. Text colours
	 * are left as the layout sets them.
	 */
	public void initWidget() {
		homeLayout = (RelativeLayout) findViewById(R.id.homelayout);
		newsLayout = (RelativeLayout) findViewById(R.id.newslayout);
		courseLayout = (RelativeLayout) findViewById(R.id.courselayout);
		personalLayout = (RelativeLayout) findViewById(R.id.personallayout);
		homeText = (TextView) findViewById(R.id.homeText);
		newsText = (TextView) findViewById(R.id.newsText);
		courseText = (TextView) findViewById(R.id.courseText);
		personText = (TextView) findViewById(R.id.personalText);
		newsIma = (ImageView) findViewById(R.id.newsImage);
		homeIma = (ImageView) findViewById(R.id.homeImage);
		courseIma = (ImageView) findViewById(R.id.courseImage);
		personalIma = (ImageView) findViewById(R.id.personalImage);
		// 默认载入首页
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
		}
		// The first fragment is added; tab clicks then use replace, so only one fragment sits in
		// the container. A recreated activity gets its fragment back from the saved state.
		if (fragmentManager.findFragmentById(R.id.currentFragment) == null) {
			transaction.add(R.id.currentFragment, homeFragment);
		}
		transaction.commit();
		// Only the home icon uses its pressed image, matching the fragment that was just loaded.
		homeIma.setImageResource(R.drawable.home_pressed);
		newsIma.setImageResource(R.drawable.news);
		courseIma.setImageResource(R.drawable.course);
		personalIma.setImageResource(R.drawable.personal);
	}

	/**
	 * onCreate calls this before setFragmentOnClickListener. A view holds one click listener, so
	 * the later personal-tab listener replaces this empty one.
	 */
	public void setOnClickListener() {
		personalLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Each tab handler follows the same steps: create the fragment once, put it in the container,
	 * show that tab's pressed icon and plain icons for the others, and colour its label #CC101B
	 * while the others get #60000000 (black at alpha 0x60).
	 */
	public void setFragmentOnClickListener() {
		homeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
				}
				// replace removes whichever fragment is in the container and adds this one. The
				// cached instance is passed back each time, so the same object returns on every
				// visit.
				transaction.replace(R.id.currentFragment, homeFragment);
				transaction.commit();
				homeIma.setImageResource(R.drawable.home_pressed);
				newsIma.setImageResource(R.drawable.news);
				courseIma.setImageResource(R.drawable.course);
				personalIma.setImageResource(R.drawable.personal);
				homeText.setTextColor(Color.parseColor("#CC101B"));
				newsText.setTextColor(Color.parseColor("#60000000"));
				courseText.setTextColor(Color.parseColor("#60000000"));
				personText.setTextColor(Color.parseColor("#60000000"));
			}
		});
		newsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				if (newsFragment == null) {
					newsFragment = new NewsFragment();
				}
				transaction.replace(R.id.currentFragment, newsFragment);
				transaction.commit();
				homeIma.setImageResource(R.drawable.home);
				newsIma.setImageResource(R.drawable.news_pressed);
				courseIma.setImageResource(R.drawable.course);
				personalIma.setImageResource(R.drawable.personal);
				homeText.setTextColor(Color.parseColor("#60000000"));
				newsText.setTextColor(Color.parseColor("#CC101B"));
				courseText.setTextColor(Color.parseColor("#60000000"));
				personText.setTextColor(Color.parseColor("#60000000"));
			}
		});
		courseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no user is set, the tab opens the login screen and the current fragment and
				// highlight stay unchanged. After logging in, the user must tap the tab again.
				if(MyApplication.myUser==null){
					Intent intent = new Intent(MainActivity.this,
							LoginActivity.class);
					startActivity(intent);
					// Called right after startActivity so the slide-up animations apply to this
					// transition.
					MainActivity.this.overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
				}else {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					if (courseFragment == null) {
						courseFragment = new CourseFragment();
					}
					transaction.replace(R.id.currentFragment, courseFragment);
					transaction.commit();
					homeIma.setImageResource(R.drawable.home);
					newsIma.setImageResource(R.drawable.news);
					courseIma.setImageResource(R.drawable.course_pressed);
					personalIma.setImageResource(R.drawable.personal);
					homeText.setTextColor(Color.parseColor("#60000000"));
					newsText.setTextColor(Color.parseColor("#60000000"));
					courseText.setTextColor(Color.parseColor("#CC101B"));
					personText.setTextColor(Color.parseColor("#60000000"));
				}
			}
		});
		personalLayout.setOnClickListener(new View.OnClickListener() {
			private MyApplication app = (MyApplication) getApplication();
			@Override
			public void onClick(View v) {
				// Same login gate as the course tab. Without a user, no fragment transaction is
				// made.
				if(MyApplication.myUser==null){
					Intent intent = new Intent(MainActivity.this,
							LoginActivity.class);
					startActivity(intent);
					MainActivity.this.overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
				}else {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					if (personalFragment == null) {
						personalFragment = new PersonalFragment();
					}
					transaction.replace(R.id.currentFragment, personalFragment);
					transaction.commit();
					homeIma.setImageResource(R.drawable.home);
					newsIma.setImageResource(R.drawable.news);
					courseIma.setImageResource(R.drawable.course);
					personalIma.setImageResource(R.drawable.personal_pressed);
					homeText.setTextColor(Color.parseColor("#60000000"));
					newsText.setTextColor(Color.parseColor("#60000000"));
					courseText.setTextColor(Color.parseColor("#60000000"));
					personText.setTextColor(Color.parseColor("#CC101B"));
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// For the back key, super is not called, so the default back action does not run and the
		// dialog decides whether to exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dialog();
		} else {

			return super.onKeyDown(keyCode, event);
		}
		return false;

	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("您确定退出吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stops every active download before clearing the shared list, so no entries are
				// left for stopped tasks.
				for (DownFile downFile : MyApplication.list) {
					downFile.stopDown();
				}
				MyApplication.list.clear();
				// The status "0" is sent for the current user's ID only when someone is logged in.
				// A guest exits without this call.
				if (MyApplication.myUser != null) {
					LoginStatus status=new LoginStatus();
					status.UpdateLoginStatus(MyApplication.myUser.getUserID(), "0", MainActivity.this);
				}
				MainActivity.this.finish();

			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		builder.create().show();

	}
}
