/*
 * Receives a downloaded banner bitmap on the handler's thread; GalleryBitmapCallback implements it
 * for gallery items.
 */
package com.evravik.autotraffic.travel;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bm);
}
