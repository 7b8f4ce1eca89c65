/*
 * Tap-to-load handler that getView attaches when an image is neither cached nor downloaded right
 * away. A tap shows the progress bar and starts a download through the adapter's shared loader,
 * using the stored callback, file cache and list index.
 */
package com.evravik.autotraffic.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evravik.autotraffic.R;
import com.evravik.core.utils.FileCache;

class ImageClickLoadListener implements View.OnClickListener {
	final AdvertGalleryAdapter adapter;
	boolean loadRequested;
	private final BitmapCallback callback;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	private final FileCache loader;
	private final int position;

	ImageClickLoadListener(AdvertGalleryAdapter adapter, ImageView imageView,
			ProgressBar pb, BitmapCallback cb, FileCache fileIo, int pos) {
		this.adapter = adapter;
		this.imageView=imageView;
		this.progressBar=pb;		
		this.callback=cb;
		this.loader=fileIo;
		this.position=pos;
		loadRequested=false;
	}

	@Override
	public void onClick(View arg0) {
		// Taps on travel.TravelMainActivity do nothing; getView already starts downloads itself on
		// that screen.
		if(!adapter.activity.getLocalClassName().equals("travel.TravelMainActivity")){
			// loadRequested only controls the placeholder swap, and every tap starts another
			// download.
			if(!loadRequested){
				imageView.setImageResource(R.drawable.img_detail_click_load);
			}
			loadRequested=true;
			progressBar.setVisibility(View.VISIBLE);
			adapter.imageLoader.setup(adapter.activity, callback,adapter,loader);
			adapter.imageLoader.loadImage(adapter.getUrl(position), progressBar);
		}
	}
}
