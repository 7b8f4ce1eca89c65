/*
 * Wraps either the decoded response map or the exception from a call; each constructor sets one
 * and leaves the other null, and the getters return null when the map is absent, except
 * getMessage, which falls back to the exception's message.
 */
package com.evravik.core.net;

import java.util.Map;

/**
 * 服务返回的结果：{"RespCode":"0000","RespMessage":"","Body":...,"hash":""}，或请求中的异常
 */
public class ApiResponse {
    public static final String SUCCESS = "0000";
    public static final String BUSY = "9998";

    private final Map<String, Object> map;
    private final Throwable throwable;

    public ApiResponse(Map<String, Object> map) {
        this.map = map;
        this.throwable = null;
    }

    public ApiResponse(Throwable throwable) {
        this.map = null;
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Object getData() {
        return map == null ? null : map.get("Body");
    }

    public String getCode() {
        // Casts directly, so a non-string RespCode value throws ClassCastException.
        return map == null ? null : (String) map.get("RespCode");
    }

    public String getMessage() {
        return map == null ? (throwable == null ? null : throwable.getMessage()) : (String) map.get("RespMessage");
    }

    public String getHash() {
        return map == null ? null : (String) map.get("hash");
    }

    /**
     * 纯文本请求没有返回码，有内容即成功
     */
    public boolean isSuccess() {
        // Example: {"RespCode":"9998"} fails here while isBusy is true; a map without RespCode
        // succeeds; an exception response never does.
        return map != null && (SUCCESS.equals(getCode()) || !map.containsKey("RespCode"));
    }

    public boolean isBusy() {
        return BUSY.equals(getCode());
    }
}
