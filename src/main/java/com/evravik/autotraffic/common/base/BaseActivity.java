/*
 * Base for the app's activities. onCreate builds a GestureDetector whose fling events go to the
 * overridable onFling, and dispatchTouchEvent feeds it every touch. Resume and pause are reported
 * to ActivityHelper.
 */
package com.evravik.autotraffic.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evravik.autotraffic.common.helpers.ActivityHelper;

/**
 * 界面基类：前台、后台切换时通知应用（统计与当前界面记录），把滑动手势交给 onFling
 */
public class BaseActivity extends Activity {
	/** 可作为返回目标的界面，地图等界面置为 false */
	protected boolean isBackAct = true;

	public GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return BaseActivity.this.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector is fed before normal dispatch and its result is ignored, so gestures are
		// seen without consuming touches meant for child views.
		detector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 滑动手势，子界面按方向切换
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		// Reported before super.onPause, while onResume reports after super.onResume.
		ActivityHelper.onPause(this);
		super.onPause();
	}
}
