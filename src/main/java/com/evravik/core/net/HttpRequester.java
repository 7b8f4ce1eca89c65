package com.evravik.core.net;

import android.content.Context;

import com.evravik.core.user.UserApp;

import java.io.IOException;
import java.io.InputStream;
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
        if (app.userKey != null && app.userKey.length() > 0) {
            conn.setRequestProperty("Cookie", app.userKey);
        }
        RequestCanceller.register(url, conn);
        try {
            int status = conn.getResponseCode();
            // 登录后服务端下发会话，之后的请求带上它
            String session = conn.getHeaderField("Set-Cookie");
            if (session != null) {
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
            RequestCanceller.unregister(url);
            conn.disconnect();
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
