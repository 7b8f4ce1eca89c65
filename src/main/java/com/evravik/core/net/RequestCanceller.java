/*
 * Maps each in-flight URL to its connection so cancel can disconnect it from another thread;
 * entries are keyed by URL alone, so a second request to the same URL replaces the first one's
 * entry.
 */
package com.evravik.core.net;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录进行中的请求，用户取消时断开对应的连接
 */
public class RequestCanceller {
    private static final Map<String, HttpURLConnection> running = new HashMap<String, HttpURLConnection>();

    static synchronized void register(String url, HttpURLConnection conn) {
        running.put(url, conn);
    }

    static synchronized void unregister(String url) {
        running.remove(url);
    }

    public static synchronized void cancel(String url) {
        HttpURLConnection conn = running.remove(url);
        if (conn != null) {
            conn.disconnect();
        }
    }
}
