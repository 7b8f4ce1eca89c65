/*
 * Loads a bitmap from a URL off the calling thread and delivers it back through BitmapCallback.
 * load creates an ImageLoadHandler on the calling thread and starts an ImageLoadThread, which
 * calls downloadBitmap. A successful result is posted to the handler, which calls the listener and
 * refreshes the adapter. One of the init methods must run before load so that context and listener
 * are set.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

import com.evravik.core.net.HttpDownloader;

/**
 * Bitmap加载类
 */
public class ImageLoader
{
	private Context context;
	/**
	 * Shared by all loaders and written from download threads, hence the synchronized wrapper;
	 * entries are keyed by URL.
	 */
	public static Map bitmapCache = Collections.synchronizedMap(new HashMap());
	private FileCache fileCache;
	BitmapCallback listener;
	BaseAdapter adapter;

	public ImageLoader()
	{
	}

    final Bitmap downloadBitmap(String url)
    {
        Bitmap bitmap = null;
        try
        {
            byte[] retArr = null;
            HttpDownloader dl = new HttpDownloader();
            try
            {
                retArr = dl.download(context, url);
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if (retArr != null && retArr.length > 0)
            {
                bitmap = decodeBitmap(retArr);
                // Only images that decode are cached in memory and, when a FileCache is set, saved
                // as their raw downloaded bytes.
                if (bitmap != null)
                {
                    bitmapCache.put(url, bitmap);
                    if (fileCache != null)
                    {
                        fileCache.save(fileCache.getDirPath(), url, retArr);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure, including a file save error, is logged, and whatever bitmap was
            // decoded, or null, is returned.
            ex.printStackTrace();
        }
        return bitmap;
    }

	public Bitmap decodeBitmap(byte[] data)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and drops alpha; null is returned if the data is not a
		// decodable image.
		o.inPreferredConfig = Bitmap.Config.RGB_565;
		o.inPurgeable = true;
		o.inInputShareable = true;
		return BitmapFactory.decodeByteArray(data, 0, data.length, o);
	}

	public void initWithListener(Context context, BitmapCallback listener)
	{
		this.context = context;
		this.listener = listener;
	}

	public void initWithAdapter(Context context, BitmapCallback listener,
			BaseAdapter adapter, FileCache fileCache)
	{
		this.context = context;
		this.listener = listener;
		this.adapter = adapter;
		this.fileCache = fileCache;
	}

	public void load(String url)
	{
		// The handler binds to the calling thread's Looper, so load must be called from a thread
		// that has one, such as the UI thread, where the callback will then run.
		ImageLoadHandler handler = new ImageLoadHandler(this);
		ImageLoadThread t = new ImageLoadThread(this, url, handler);
		t.start();
	}

}
