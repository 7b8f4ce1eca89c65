/*
 * Renders a view with a logo strip beneath it into a PNG at the share image path. load defers the
 * work with view.post so that run sees the laid-out size; run gives up when the view is gone or
 * has no size, leaving any earlier image in place.
 */
package com.evravik.core.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享图：界面上一个视图排好版后，把它的画面下方接上标志图存为分享图，供 ShareHelper 使用
 */
public class ShareViewLoader implements Runnable {
	private final Activity activity;
	private final int viewId;
	private final int logoResId;

	public ShareViewLoader(Activity activity, int viewId, int logoResId) {
		this.activity = activity;
		this.viewId = viewId;
		this.logoResId = logoResId;
	}

	/**
	 * 视图排好版后再截取
	 */
	public void load() {
		View view = activity.findViewById(viewId);
		if (view != null) {
			view.post(this);
		}
	}

	@Override
	public void run() {
		View view = activity.findViewById(viewId);
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		Drawable logo = activity.getResources().getDrawable(logoResId);
		int width = view.getWidth();
		int logoHeight = logo.getIntrinsicWidth() > 0
				? logo.getIntrinsicHeight() * width / logo.getIntrinsicWidth() : 0;
		Bitmap bitmap = Bitmap.createBitmap(width, view.getHeight() + logoHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// White fill first, so transparent parts of the view come out white instead of clear.
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		logo.setBounds(0, view.getHeight(), width, view.getHeight() + logoHeight);
		logo.draw(canvas);
		try {
			FileOutputStream out = new FileOutputStream(ShareHelper.getShareImageFile(activity));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Removes a partly written file so ShareHelper, which only checks existence, does not
			// attach it.
			ShareHelper.getShareImageFile(activity).delete();
		} finally {
			bitmap.recycle();
		}
	}
}
