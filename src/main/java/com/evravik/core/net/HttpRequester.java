/*
 * Performs the app's text HTTP calls: open builds a GET connection with the app timeouts, and
 * request adds the session cookie, registers the connection with RequestCanceller so it can be
 * aborted, optionally switches to a photo upload, then reads the body as UTF-8 through
 * TextDecoder. The session in UserApp.userKey is both read and updated here, so requests after a
 * response carrying Set-Cookie send the new session.
 */
package com.evravik.core.net;

import android.content.Context;

import com.evravik.core.image.PhotoHelper;
import com.evravik.core.user.UserApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以GET方式请求服务地址，返回文本内容
 */
class HttpRequester {

    static String request(String url) throws IOException {
        return request(url, null);
    }

    static String request(String url, Context context) throws IOException {
        HttpURLConnection conn = open(url);
        UserApp app = UserApp.getApp();
        // A null or empty userKey means no session yet, so no Cookie header is sent.
        if (app.userKey != null && app.userKey.length() > 0) {
            conn.setRequestProperty("Cookie", app.userKey);
        }
        RequestCanceller.register(url, conn);
        try {
            // 标记了 CLIENT_IMG_UPLOAD=YES 的请求带上待上传的照片
            if (context != null && url.indexOf("&CLIENT_IMG_UPLOAD=YES") > -1) {
                // The upload must come before getResponseCode, because reading the status sends
                // the request and the body can no longer be written.
                upload(conn, PhotoHelper.uploadFile(context));
            }
            int status = conn.getResponseCode();
            // 登录后服务端下发会话，之后的请求带上它
            String session = conn.getHeaderField("Set-Cookie");
            if (session != null) {
                // Only the part before the first ';' is kept, so "SID=abc; Path=/" stores
                // "SID=abc"; the header is read before the status check, so an error response
                // still updates the session.
                app.userKey = session.split(";")[0];
                app.extraInfo.put("Cookie", app.userKey);
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + ": " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                return TextDecoder.readText(in);
            } finally {
                in.close();
            }
        } finally {
            // Unregisters on every outcome, including exceptions, so cancel does not act on a
            // finished connection.
            RequestCanceller.unregister(url);
            conn.disconnect();
        }
    }

    /**
     * 以 multipart/form-data POST 发出照片文件(字段 photo)，参数仍在地址里
     */
    static void upload(HttpURLConnection conn, File file) throws IOException {
        // The boundary must not occur in the file data; the timestamp suffix makes that unlikely.
        String boundary = "----upload" + System.currentTimeMillis();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("utf-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The boundary followed by "--" closes the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("utf-8"));
        } finally {
            out.close();
        }
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(UserApp.connectTimeout);
        conn.setReadTimeout(UserApp.readTimeout);
        conn.setRequestMethod("GET");
        return conn;
    }
}
