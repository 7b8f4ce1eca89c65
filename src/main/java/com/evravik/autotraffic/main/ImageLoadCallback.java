/*
 * Receives a bitmap from the image loader when a download finishes and shows it in the image view
 * given at construction, which is the splash ad view.
 */
package com.evravik.autotraffic.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.BitmapCallback;

class ImageLoadCallback implements BitmapCallback {
    final WelcomeActivity activity;
    private final ImageView imageView;

    ImageLoadCallback(WelcomeActivity welcomeactivity, ImageView imageview) {
        activity = welcomeactivity;
        imageView = imageview;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
