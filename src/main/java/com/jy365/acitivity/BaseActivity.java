/*
 * Base activity for the screens shown here. It removes the title bar and keeps the screen on. On
 * Android 4.4 and later it also makes the status and navigation bars translucent and tints them
 * red and black.
 */
package com.jy365.acitivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jy365.tools.SystemBarTintManager;

public class BaseActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so subclasses call this
		// onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
//			如果是android4.4及以上的系统，因为为共存的状态下，电池栏是半透明的，很炫哦，但会掩盖我们的app标题栏，故内容栏会往下移动的
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			
			// The bars are translucent from here on, so the tint manager supplies their visible
			// colours.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);

			tintManager.setStatusBarTintColor(Color.parseColor("#E0222C"));
			tintManager.setNavigationBarTintColor(Color.parseColor("#000000"));
		}

		super.onCreate(savedInstanceState);
		//禁止锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		
	}

}
