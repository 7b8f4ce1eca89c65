/*
 * Supplies the views for the advert gallery from a list of image URLs, looping endlessly when
 * there are two or more. Each view is a RelativeLayout holding a full-width ImageView and a
 * centred progress bar sized relative to an 800x480 screen. An image comes from the shared
 * in-memory bitmap cache, else from the file cache (decoded and added to the memory cache), else
 * it is fetched by AdvertImageLoader while a placeholder and the progress bar show, and
 * BitmapLoadCallback then fills the view.
 */
package com.evravik.autotraffic.find;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.autotraffic.travel.AdvertImageLoader;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.FileCache;
import com.evravik.core.utils.ImageLoader;

import java.io.IOException;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	public static final BaseAdapter placeholderAdapter = null;
	/**
	 * Size of the most recently shown or loaded bitmap; overwritten for each item.
	 */
	int imageHeight = 0;
	int imageWidth = 0;
	private Activity context;
	private int galleryHeight = 0;
	private AdvertImageLoader imageLoader;
	/**
	 * The caller's list object itself is held, so clearing that list empties this adapter as well.
	 */
	private List imageUrls;
	private int screenHeight = 0;
	private int screenWidth = 0;

	public GalleryAdapter(List list, Activity activity, int i) {
		this.imageUrls = list;
		this.context = activity;
		this.screenWidth = CommonUtils.getScreenWidth(activity);
		this.screenHeight = CommonUtils.getScreenHeight(activity);
		this.galleryHeight = i;
		this.imageLoader = new AdvertImageLoader();
	}

	/**
	 * An empty list gives an empty string; otherwise i must be a real index, so getView reduces
	 * gallery positions modulo the size first.
	 */
	public String getItemUrl(int i) {
		if (this.imageUrls.size() != 0) {
			return (String) this.imageUrls.get(i);
		}
		return "";
	}

	@Override
	public int getCount() {
		// more than one image: report an endless count so the gallery loops
		if (this.imageUrls.size() > 1) {
			return Integer.MAX_VALUE;
		}
		// Zero or one image reports the true count, so a single image does not loop.
		return this.imageUrls.size();
	}

	@Override
	public Object getItem(int i) {
		return getItemUrl(i);
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		int i2;
		int i3;
		ImageView imageView = new ImageView(this.context);
		ProgressBar progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
		int i4 = 200;
		int i5 = 80;
		// Bar height and top padding scale with width over 800: width 480 gives 48 and 48 - 6 =
		// 42, while exactly 800 gives 80 and 70.
		if (this.screenWidth != 800) {
			int i6 = (int) (((double) this.screenWidth) / 800.0d * 80.0d);
			i2 = i6 - ((int) ((((double) this.screenWidth) / 800.0d) * 10.0d));
			i3 = i6;
		} else {
			i3 = 80;
			i2 = 70;
		}
		// Bar width scales with height over 480, e.g. height 800 gives 333.
		if (this.screenHeight != 480) {
			i4 = (int) (((double) this.screenHeight) / 480.0d * 200.0d);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i4, i3);
		// Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the bar sits in the middle of the item.
		layoutParams.addRule(13);
		progressBar.setLayoutParams(layoutParams);
		progressBar.setProgress(0);
		progressBar.setPadding(0, i2, 0, 0);
		progressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.common_progress_bar));
		progressBar.setVisibility(View.GONE);
		// Gallery positions run far past the list, so they wrap onto it, e.g. position 7 with 3
		// URLs shows URL 1.
		int size = i % this.imageUrls.size();
		Bitmap bitmap = (Bitmap) ImageLoader.bitmapCache.get(getItemUrl(size));
		if (bitmap == null) {
			FileCache fileCache = MyApp.getInstance().utils;
			// The file cache is keyed by the same URL string as the memory cache.
			if (fileCache.isCached(fileCache.getDirPath(), getItemUrl(size).toString())) {
				try {
					// keeps the catch clause below valid
					if (false) {
						throw (IOException) null;
					}
					byte[] load = fileCache.load(fileCache.getDirPath(), getItemUrl(size).toString());
					Bitmap decodeByteArray = BitmapFactory.decodeByteArray(load, 0, load.length);
					this.imageHeight = decodeByteArray.getHeight();
					this.imageWidth = decodeByteArray.getWidth();
					ImageLoader.bitmapCache.put(getItemUrl(size).toString(), decodeByteArray);
					imageView.setImageBitmap(decodeByteArray);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Until the download finishes, the view shows the bitmap cached under img_no_load.
				imageView.setImageBitmap((Bitmap) ImageLoader.bitmapCache.get("img_no_load"));
				BitmapLoadCallback bitmapLoadCallback = new BitmapLoadCallback(this, imageView, progressBar);
				progressBar.setVisibility(View.VISIBLE);
				this.imageLoader.setup(this.context, bitmapLoadCallback, this, fileCache);
				this.imageLoader.loadImage(getItemUrl(size), progressBar);
			}
		} else {
			this.imageHeight = bitmap.getHeight();
			this.imageWidth = bitmap.getWidth();
			imageView.setImageBitmap(bitmap);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Gallery.LayoutParams layoutParams2;
		// Item height is galleryHeight scaled by width over 800, e.g. 150 at width 480 gives 90;
		// width -1 fills the gallery.
		if (this.screenWidth == 800) {
			layoutParams2 = new Gallery.LayoutParams(-1, this.galleryHeight);
		} else {
			layoutParams2 = new Gallery.LayoutParams(-1,
					(int) (((double) this.screenWidth) / 800.0d * ((double) this.galleryHeight)));
		}
		imageView.setLayoutParams(layoutParams2);
		RelativeLayout relativeLayout = new RelativeLayout(this.context);
		relativeLayout.setLayoutParams(layoutParams2);
		relativeLayout.addView(imageView);
		relativeLayout.addView(progressBar);
		return relativeLayout;
	}
}
