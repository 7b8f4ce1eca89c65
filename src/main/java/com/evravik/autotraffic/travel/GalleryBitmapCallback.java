/*
 * Completes one gallery item once its image arrives: it records the bitmap size on the adapter,
 * shows the bitmap in the item's ImageView and hides that item's progress bar.
 */
package com.evravik.autotraffic.travel;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class GalleryBitmapCallback implements BitmapCallback {
	final AdvertGalleryAdapter adapter;
	private final ImageView imageView;
	private final ProgressBar progressBar;

	GalleryBitmapCallback(AdvertGalleryAdapter adapter, ImageView imageView, ProgressBar pb) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.progressBar=pb;		
	}

	@Override
	public void onBitmapLoaded(Bitmap bm){
		// bm is non-null here because ImageDownloadThread posts only non-null bitmaps.
		adapter.lastImageHeight = bm.getHeight();
		adapter.lastImageWidth = bm.getWidth();
		imageView.setImageBitmap(bm);
		progressBar.setVisibility(View.GONE);
	}
}
