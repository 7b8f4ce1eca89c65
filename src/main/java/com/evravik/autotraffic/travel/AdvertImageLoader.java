/*
 * Downloads one banner image off the UI thread and hands the bitmap back on the thread that called
 * loadImage. Call setup before loadImage: downloadBitmap needs the stored context and FileCache,
 * and BitmapLoadHandler needs the stored callback and adapter. loadImage starts an
 * ImageDownloadThread, which calls downloadBitmap and posts a non-null result to a
 * BitmapLoadHandler; the handler then invokes the callback and refreshes the adapter.
 */
package com.evravik.autotraffic.travel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.evravik.core.net.HttpDownloader;
import com.evravik.core.utils.FileCache;
import com.evravik.core.utils.ImageLoader;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class AdvertImageLoader  {
	private Context context;
	private FileCache cache;
	BitmapCallback callback;
	BaseAdapter adapter;

	/**
	 * 
	 * @param callback  同类异步加载多图时，当Bitmap返回后的接口触发实现
	 * @param adapter 加载完图片后需要刷新的数据列表，可为null
	 */
	public void setup(Context context,BitmapCallback callback,BaseAdapter adapter, FileCache cache) {
		this.context = context;
		this.callback = callback;
		this.adapter = adapter;
		this.cache = cache;
	}

	@SuppressLint("HandlerLeak")
	public void loadImage(final String imageUrl, final ProgressBar pb) {
		// A Handler made without a Looper binds to the current thread, so from getView the results
		// arrive on the main thread.
		final Handler handler = new BitmapLoadHandler(this);
		new ImageDownloadThread(this,imageUrl, pb, handler).start();
	}

	public Bitmap downloadBitmap(String imageUrl, ProgressBar pb) {
		Bitmap bitmap = null;
		try {
			HttpDownloader down = new HttpDownloader();
			byte[] bt = null;
			try {
				bt = down.download(context, imageUrl);
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// An empty or failed download leaves bitmap null, so ImageDownloadThread sends no
			// message.
			if (bt != null && bt.length > 0) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				// RGB_565 takes two bytes per pixel instead of four.
				o.inPreferredConfig = Bitmap.Config.RGB_565;
				o.inPurgeable = true;
				o.inInputShareable = true;
				bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length, o);
				// The bitmap is stored in memory and on disk under the URL, the same keys that
				// getView looks up.
				ImageLoader.bitmapCache.put(imageUrl, bitmap);
				cache.save(cache.getDirPath(),imageUrl,bt);
			}
		} catch (Exception e) {
			// If decoding succeeded but saving threw, the decoded bitmap is still returned.
			e.printStackTrace();
		}
		return bitmap;
	}
}
