/*
 * An alphabet strip widget whose first label is "@", followed by 26 further labels. It sends the
 * label under the finger to a listener of the coach package's OnLetterChangedListener type.
 * dispatchTouchEvent turns the touch height into a slot index, calls the listener only when the
 * slot changes, records it in selectedIndex and invalidates, which lets onDraw highlight that
 * label and switch the background while showBkg is set. Only the two constructors that take an
 * AttributeSet exist, so the view is built with attributes, as when inflated from a layout.
 */
package com.evravik.autotraffic.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.coach.OnLetterChangedListener;

public class MyLetterListView extends View {
	// 触摸事件
	OnLetterChangedListener listener;
	String[] letters = new String[] { "@", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * -1 marks no selection and is restored when the finger lifts.
	 */
	int selectedIndex = -1;
	Paint paint = new Paint();
	/**
	 * True from ACTION_DOWN until ACTION_UP and chooses which background colour onDraw paints.
	 */
	boolean showBkg = false;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnLetterChangedListener(OnLetterChangedListener mListener) {
		this.listener = mListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int savedSi = selectedIndex;
		int action = event.getAction();
		float y = event.getY();
		// 就是这里啦，计算点击Y在letters数组中的位置
		int index = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			showBkg = true;
			if (savedSi != index && listener != null && index >= 0
					&& index < letters.length) {
				// The listener is called only for a changed, in-range slot and only when one is
				// set, so ACTION_DOWN on the already selected slot stays silent.
				listener.onLetterChanged(letters[index]);
				selectedIndex = index;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			showBkg = true;
			if (savedSi != index && listener != null && index >= 0
					&& index < letters.length) {
				listener.onLetterChanged(letters[index]);
				selectedIndex = index;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			showBkg = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Every event is consumed without calling super, so the view keeps receiving the move and
		// up events of the gesture and the framework never calls onTouchEvent.
		return true;
	}

	/**
	 * 重写onDraw方法
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBkg) {
			canvas.drawColor(Color.parseColor(""));
		} else {
			canvas.drawColor(Color.parseColor(""));
		}
		int height = getHeight();
		int width = getWidth();
		// The slot height is found with integer division, e.g. 270 / 27 = 10.
		float itemHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor(""));
			// 绘制字母
			float w = getResources().getDimension(R.dimen.letterSize);
			paint.setTextSize(w);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor(""));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2;
			canvas
					.drawText(letters[i], xPos, itemHeight * i + itemHeight,
							paint);
			// 重置画笔
			paint.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
