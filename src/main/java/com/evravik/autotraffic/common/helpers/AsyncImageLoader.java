/*
 * Loads a bitmap from a URL off the UI thread and hands it back through a callback. loadAsync
 * creates a LoadHandler and starts a DownloadThread. The thread calls fetchBitmap, which downloads
 * the bytes, decodes them, puts the bitmap in the shared static cache and writes the bytes to the
 * FileCache. It then posts the bitmap to the handler, which calls the BitmapCallback and refreshes
 * the adapter if one is set. setup must run first, since fetchBitmap and the handler read its
 * fields.
 */
package com.evravik.autotraffic.common.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

import com.evravik.core.utils.FileCache;

public class AsyncImageLoader {
	private Context context;
	private FileCache cacheUtil;
	BitmapCallback callback;
	private Bitmap placeholder;
	BaseAdapter adapter;

	/**
	 * Static and shared by every loader, keyed by URL; synchronized because download threads write
	 * to it.
	 */
	public static Map bitmapCache = Collections.synchronizedMap(new HashMap());

	public void setup(final Context context, final BitmapCallback callback,
			final Bitmap placeholder, final FileCache utils) {
		this.context = context;
		this.callback = callback;
		this.placeholder = placeholder;
		cacheUtil = utils;
	}

	@SuppressLint("HandlerLeak")
	public void loadAsync(final String url) {
		LoadHandler handler = new LoadHandler(this);
		new DownloadThread(this, url, handler).start();
	}

	/**
	 * Returns null when the download throws or yields no bytes; in that case nothing is cached or
	 * saved.
	 */
	public Bitmap fetchBitmap(final String url) {
		Bitmap bm = null;
		byte[] bs = null;
		try {
			ImageDownloader downer = new ImageDownloader();
			try {
				bs = downer.fetchBytes(context, url, placeholder);
			} catch (Exception e) {
				// fetchBytes throws its network errors unchecked (@SneakyThrows).
				bs = null;
				e.printStackTrace();
			}

			if (bs != null && bs.length > 0) {

				BitmapFactory.Options opt = new BitmapFactory.Options(); // 使用 RGB_565 并允许回收，以减少内存占用
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				bm = BitmapFactory.decodeByteArray(bs, 0, bs.length, opt);
				AsyncImageLoader.bitmapCache.put(url, bm);
				
				this.cacheUtil.save(this.cacheUtil.getDirPath(), url, bs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

}
