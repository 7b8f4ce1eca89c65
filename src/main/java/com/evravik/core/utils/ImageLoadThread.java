/*
 * Downloads one URL through downloadBitmap in the background and posts the bitmap to the handler;
 * on failure nothing is posted and no callback fires.
 */
package com.evravik.core.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadThread extends Thread
{
    final ImageLoader loader;
    private final String url;
    private final Handler handler;

    ImageLoadThread(ImageLoader loader, String url, Handler handler)
    {
        super();
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    public void run()
    {
        Bitmap bitmap = loader.downloadBitmap(url);
        if (bitmap != null)
        {
            Message msg = handler.obtainMessage(0, bitmap);
            handler.sendMessage(msg);
        }
    }
}
