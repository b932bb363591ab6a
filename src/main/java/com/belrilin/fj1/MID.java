/*
 * Hosts the game: sets a full-screen landscape window, stores the display size in the static SW
 * and SH, then creates MC as the content view. The static mid, set in the constructor, lets other
 * classes reach this Activity for assets and media. The back key asks for confirmation before
 * finishing, and onDestroy ends the whole process.
 */
package com.belrilin.fj1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class MID extends Activity {

	public MC mc;
	/**
	 * Real display size in pixels; MC uses it to scale the 800x480 buffer and the touch
	 * coordinates.
	 */
	public static int SW;
	public static int SH;// 屏幕尺寸
	public static MID mid;

	public MID() {
		mid = this;
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {// 生命周期
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏

		DisplayMetrics dm = new DisplayMetrics();// 读取手机分辨率
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Read before MC is created, because MC's thread and touch scaling depend on these values.
		SW = dm.widthPixels;
		SH = dm.heightPixels;

		mc = new MC(this);
		mc.setKeepScreenOn(true);
		setContentView(mc);
	}

	// 系统会调用这个方法去处理事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TextView message = new TextView(mid);
			message.setText("是否要离开游戏？");
			message.setTextSize(24);

			AlertDialog.Builder builder = new AlertDialog.Builder(mid);
			builder
					.setTitle("退出")
					.setView(message)
					.setNegativeButton("否 ", null)
					.setPositiveButton("是", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							mid.finish();
						}
					}).show();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		super.onDestroy();
		// Ends the process, which also stops MC's endless render thread.
		System.exit(0);
	}
}
