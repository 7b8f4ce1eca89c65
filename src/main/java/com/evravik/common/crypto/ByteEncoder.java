/*
 * Uses NO_WRAP, so the Base64 result is a single line with no newline characters.
 */
package com.evravik.common.crypto;

import android.util.Base64;

/**
 * 字节内容编码为可在文本中传递的Base64串
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
