/*
 * Supplies images for Html parsing of a message body. A source found in
 * AsyncImageLoader.bitmapCache is shown as that bitmap; any other source gets the app icon
 * instead.
 */
package com.evravik.autotraffic.common.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.AsyncImageLoader;

/**
 * 消息正文中的图片：已下载（在图片缓存中）的显示原图，其余先显示默认图
 */
class MyDetailMessageImageGetter implements Html.ImageGetter {
	final MyDetailMessageActivity activity;

	MyDetailMessageImageGetter(MyDetailMessageActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable;
		// The lookup key is the img source string. Nothing here starts a download for a miss.
		Bitmap bitmap = (Bitmap) AsyncImageLoader.bitmapCache.get(source);
		if (bitmap != null) {
			drawable = new BitmapDrawable(activity.getResources(), bitmap);
		} else {
			drawable = activity.getResources().getDrawable(R.drawable.app_ic);
		}
		// Html needs bounds to draw the image. The intrinsic size shows it unscaled; without
		// bounds, it would have zero size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
