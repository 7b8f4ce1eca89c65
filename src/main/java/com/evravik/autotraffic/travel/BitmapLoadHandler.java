/*
 * Delivers a downloaded bitmap: it casts msg.obj and passes it to the loader's callback as set at
 * that moment, then asks the loader's adapter, if any, to redraw.
 */
package com.evravik.autotraffic.travel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapLoadHandler extends Handler {
	final AdvertImageLoader loader;

	BitmapLoadHandler(AdvertImageLoader advertImageLoader) {
		this.loader = advertImageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap bm = (Bitmap) msg.obj;
		loader.callback.onBitmapLoaded(bm);
		if (loader.adapter != null) {
			loader.adapter.notifyDataSetChanged();
		}
	}
}
