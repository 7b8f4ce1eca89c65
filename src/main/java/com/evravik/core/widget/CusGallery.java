/*
 * Gallery whose fling becomes one arrow key press, so a swipe moves exactly one item.
 */
package com.evravik.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 广告栏使用的画廊：一次滑动只切换一张图片
 */
public class CusGallery extends Gallery {

	public CusGallery(Context context) {
		super(context);
	}

	public CusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CusGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 向右滑看上一张，向左滑看下一张，不论滑动速度多快都只移动一项
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Either motion event can be null, in which case the sign of velocityX decides; a
		// rightward swipe means the previous item.
		boolean toPrevious = e1 != null && e2 != null ? e2.getX() > e1.getX() : velocityX > 0;
		int keyCode = toPrevious ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// super.onFling is never called, so Gallery's momentum scroll does not run.
		return true;
	}
}
