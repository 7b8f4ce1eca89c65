/*
 * Runs on the Looper thread that created it. It passes each message's bitmap to the loader's
 * callback, then notifies the loader's adapter if one is set.
 */
package com.evravik.autotraffic.common.helpers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	final AsyncImageLoader owner;

	LoadHandler(final AsyncImageLoader loader) {
		owner = loader;
	}

	public void handleMessage(final Message message) {
		owner.callback.onBitmapLoaded((Bitmap) message.obj);
		if(owner.adapter != null){
			owner.adapter.notifyDataSetChanged();
		}
	}
}
