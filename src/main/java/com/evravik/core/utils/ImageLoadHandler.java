/*
 * Runs on the Looper thread where it was created, handing each downloaded bitmap to the loader's
 * listener, then refreshing the adapter if one is set.
 */
package com.evravik.core.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler
{
    final ImageLoader loader;

    ImageLoadHandler(ImageLoader loader)
    {
        super();
        this.loader = loader;
    }

    public void handleMessage(Message msg)
    {
        loader.listener.onBitmapLoaded((Bitmap) msg.obj);
        if (loader.adapter != null)
        {
            loader.adapter.notifyDataSetChanged();
        }
    }
}
