/*
 * Receives the bitmap when an asynchronous ImageLoader fetch finishes and shows it in the
 * ImageView captured when the load began.
 */
package com.evravik.autotraffic.find;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.BitmapCallback;

class ImageViewCallback implements BitmapCallback
{
	final FindAdapter adapter;
	private final ImageView imageView;

	ImageViewCallback(FindAdapter adapter,ImageView imageView)
	{
		this.adapter = adapter;
		this.imageView = imageView;
	}
    @Override
    public void onBitmapLoaded(Bitmap bitmap)
    {
    	imageView.setImageBitmap(bitmap);
    }
}
