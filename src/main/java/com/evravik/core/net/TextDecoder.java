/*
 * Reads response bodies as UTF-8 text for HttpRequester, offers a GET wrapper that logs I/O
 * failures and returns null, and turns parameter values into cache-key segments.
 */
package com.evravik.core.net;

import com.evravik.core.user.UserApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 服务返回文本的读取与缓存Key中参数值的还原
 */
public class TextDecoder {
    /**
     * 最近一次读到的返回内容长度(字节)，随缓存一起记录
     */
    public static int dataLength = 0;

    /**
     * 缓存Key中的一段："=" 加上还原后的参数值
     */
    public static String encodeValue(String value) {
        try {
            // Example: "a%20b" becomes "=a b"; a malformed escape such as "%zz" throws
            // IllegalArgumentException, and the raw value is kept after "=".
            return "=" + URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "=" + value;
        }
    }

    /**
     * GET 该地址返回的文本，失败时为null
     */
    public static String getText(String url) {
        try {
            return HttpRequester.request(url);
        } catch (IOException e) {
            UserApp.logError("请求失败：" + url + " " + e.getMessage());
            return null;
        }
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // Counted before decoding, so each multi-byte character adds more than one.
        dataLength = out.size();
        return out.toString("utf-8");
    }
}
