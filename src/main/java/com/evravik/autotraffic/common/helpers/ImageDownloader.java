/*
 * Downloads an image over HTTP into a byte array and skips the body when the server reports it
 * unchanged. fetchBytes creates a fresh client on each call and keeps it and the input stream in
 * fields, so that cancel can shut the connection and stop the read loop. The Last-Modified value
 * is kept in the app preference headPhotoLastModified and sent back as If-Modified-Since on the
 * next call.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.Context;
import android.graphics.Bitmap;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.io.InputStream;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

public class ImageDownloader {

	private DefaultHttpClient client;

	private InputStream input;
	
	/**
	 * Checked after each read and set by cancel.
	 */
	private boolean cancelled = false;
	
	private String lastModified;

	@SneakyThrows
	public synchronized void cancel() {
		if (client != null) {
			cancelled = true;
			client.getConnectionManager().shutdown();
			client = null;
		}
		if (input != null) {
			input.close();
		}
	}

	/**
	 * SneakyThrows lets checked I/O exceptions pass to the caller undeclared.
	 */
	@SneakyThrows
	public byte[] fetchBytes(
              Context ctx, String dataUrl, Bitmap oldHeadPhoto) 
	{
		byte[] data = null;
		ByteArrayBuffer baf = null;

		lastModified = UserApp.getApp().getPref("headPhotoLastModified", null);
		
		cancelled = false;
		HttpGet request = new HttpGet(dataUrl);
		client = new DefaultHttpClient();
		String proxyType = CommonUtils.getApnName(ctx);
		// On the cmwap access point, requests go through a fixed HTTP proxy.
		if(proxyType != null && proxyType.equals("cmwap")){
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				client.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		//设置请求超时5秒钟
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 100 * 50);
		//设置等待数据超时60秒钟
		HttpConnectionParams.setSoTimeout(client.getParams(), 200 * 300);
	
		
		// 检查是否已经变更
		
        if (lastModified != null && oldHeadPhoto != null) {
            // The header is sent only when a date is stored and the caller still has the old
            // photo, so with no cached bitmap the full image is always fetched.
            request.setHeader("If-Modified-Since", lastModified);
        }

        try {
        HttpResponse response = client.execute(request);
        // Any status other than 200, such as 304 for an unchanged image, leaves baf null, and the
        // method returns null.
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            Header[] headers = response.getAllHeaders();
            for (int i = 0; i < headers.length; i++) {
                Header h = headers[i];
                // The header name is matched case-sensitively; a newer date overwrites the stored
                // one before the body is read.
                if ("Last-Modified".equals(h.getName())) {
                    lastModified = h.getValue();
                    UserApp.getApp().putPref("headPhotoLastModified", lastModified);
                }
            }
			input = response.getEntity().getContent();
			if (input != null) {
				baf = new ByteArrayBuffer(1024);
				int read = 0;
				byte[] buffer = new byte[1024];
				while (true) {
					read = input.read(buffer);
					// The cancelled flag is checked after each block of up to 1024 bytes.
					if (read == -1 || cancelled) {
						break;
					}
					baf.append(buffer, 0, read);
				}

			}

		}
		} finally {
			// Releases the client and closes the stream whatever the response was.
			cancel();
		}
		
		
		if (baf != null) {
			data = baf.toByteArray();
		}

		return data;
	}

}
