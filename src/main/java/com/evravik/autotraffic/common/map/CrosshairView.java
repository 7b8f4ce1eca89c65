/*
 * Draws one bitmap from the crosshair drawable at a spot computed from the width and height passed
 * in, not from the view's own measured size.
 */
package com.evravik.autotraffic.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.evravik.autotraffic.R;

/**
 * 十字光标视图
 *
 */
public class CrosshairView extends View {
	private Bitmap crosshair;
	final SelectMapPointActivity activity;
	private int viewWidth, viewHeight;

	public CrosshairView(SelectMapPointActivity activity, Context context, int width, int height) {
		super(context);
		this.activity = activity;
		viewWidth = width;
		viewHeight = height;
		crosshair = BitmapFactory.decodeResource(getResources(), R.drawable.crosshair);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bitmap is centred horizontally and its bottom edge sits on the vertical midpoint:
		// for 1080x1920 and a 60x80 bitmap it is drawn at (510, 880).
		canvas.drawBitmap(crosshair, (viewWidth / 2 - crosshair.getWidth() / 2), (viewHeight / 2 - crosshair.getHeight()), null);
	}
}
