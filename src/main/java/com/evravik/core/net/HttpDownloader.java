/*
 * Downloads a URL's body into a byte array over a connection from HttpRequester.open, with the
 * same timeouts but no session cookie.
 */
package com.evravik.core.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 下载图片等二进制内容
 */
public class HttpDownloader {

    public byte[] download(Context context, String url) throws IOException {
        HttpURLConnection conn = HttpRequester.open(url);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 yields null rather than an exception; I/O failures
                // still throw.
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs on both the null and the data path, releasing the connection.
            conn.disconnect();
        }
    }
}
