/*
 * Serializes through JSONObject.wrap: a Map becomes an object and a List an array, and values wrap
 * cannot convert give null.
 */
package com.evravik.core.utils;

import org.json.JSONObject;

/**
 * Map、List等数据转换成JSON文本
 */
public class JsonUtils {

    public static String toJson(Object data) {
        Object json = JSONObject.wrap(data);
        return json == null ? null : json.toString();
    }
}
