/*
 * Worker thread for one banner download: it calls the loader's downloadBitmap off the UI thread
 * and posts a non-null result with what = 0 and the bitmap in obj.
 */
package com.evravik.autotraffic.travel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

class ImageDownloadThread extends Thread {
	final AdvertImageLoader loader;
	private final String imageUrl;
	private final ProgressBar pb;
	private final Handler handler;

	ImageDownloadThread(AdvertImageLoader advertImageLoader, String imageUrl,
			ProgressBar pb, Handler handler) {
		this.loader = advertImageLoader;
		this.imageUrl = imageUrl;
		this.pb = pb;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = loader.downloadBitmap(imageUrl, pb);
		// A failed download sends nothing, so the placeholder and the visible progress bar stay as
		// they are.
		if (bitmap != null) {
			Message msg = handler.obtainMessage(0, bitmap);
			handler.sendMessage(msg);
		}
	}
}
