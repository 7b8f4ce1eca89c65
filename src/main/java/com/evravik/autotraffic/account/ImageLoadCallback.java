/*
 * Bitmap callback for asynchronous ticket image loads: when the loader delivers a bitmap, it is
 * set on the image view captured at construction, and the adapter reference is kept alongside it.
 */
package com.evravik.autotraffic.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.BitmapCallback;

class ImageLoadCallback implements BitmapCallback {
    final NoUseTicketAdapter adapter;
    private final ImageView imageView;

    ImageLoadCallback(NoUseTicketAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
