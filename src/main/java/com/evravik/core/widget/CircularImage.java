/*
 * ImageView that clips its normal drawing to a circle inscribed in the padded content area,
 * reusing one Path across draws.
 */
package com.evravik.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按控件内切圆裁剪后显示
 */
public class CircularImage extends ImageView {
	private final Path clipPath = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// With no content area there is no circle to clip, so it draws unclipped.
		if (width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		// 圆心在内容区中心，半径取宽高较小者的一半
		float radius = Math.min(width, height) / 2f;
		clipPath.reset();
		// Example: a 200x100 content area with 10 px padding gives a circle centred at (110, 60)
		// with radius 50.
		clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius,
				Path.Direction.CW);
		int saved = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restoring drops the clip, so drawing done after this view's content is not cut.
		canvas.restoreToCount(saved);
	}
}
