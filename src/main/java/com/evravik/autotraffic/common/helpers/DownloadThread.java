/*
 * Worker thread that makes one fetchBitmap call for its URL. Only a non-null bitmap is posted to
 * the handler, as message obj with what 0, so a failed load never reaches the callback.
 */
package com.evravik.autotraffic.common.helpers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class DownloadThread extends Thread {
	final AsyncImageLoader owner;
	private final Handler handler;
	private final String url;

	DownloadThread(final AsyncImageLoader loader, final String url,
			final Handler handler) {
		owner = loader;
		this.url = url;
		this.handler = handler;
	}

	public void run() {
		final Bitmap bmp = owner.fetchBitmap(url);

		if (bmp != null) {
			final Message msg = handler.obtainMessage(0, bmp);
			handler.sendMessage(msg);
		}
	}
}
