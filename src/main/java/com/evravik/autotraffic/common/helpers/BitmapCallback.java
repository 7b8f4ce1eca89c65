/*
 * Receives each bitmap that AsyncImageLoader fetched, on its handler's thread.
 */
package com.evravik.autotraffic.common.helpers;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(final Bitmap bmp);
}
