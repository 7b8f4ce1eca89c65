/*
 * Finishes an asynchronous gallery image load: it records the bitmap's size on the adapter, shows
 * the bitmap in the item's ImageView and hides that item's progress bar.
 */
package com.evravik.autotraffic.find;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evravik.autotraffic.travel.BitmapCallback;

class BitmapLoadCallback implements BitmapCallback {

	private final ImageView imageView;
	private final ProgressBar progressBar;
	final GalleryAdapter adapter;

	BitmapLoadCallback(GalleryAdapter galleryAdapter, ImageView imageView2, ProgressBar progressBar2) {
		this.adapter = galleryAdapter;
		this.imageView = imageView2;
		this.progressBar = progressBar2;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// The adapter's size fields are shared by all items, so they reflect whichever image
		// loaded last.
		this.adapter.imageHeight = bitmap.getHeight();
		this.adapter.imageWidth = bitmap.getWidth();
		this.imageView.setImageBitmap(bitmap);
		this.progressBar.setVisibility(View.GONE);
	}
}
