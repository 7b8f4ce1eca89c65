/*
 * Describes one service call: connection fields fixed in the constructor, plus business parameters
 * and per-call cache and progress settings that callers adjust before sending. Defaults are
 * caching on for ten minutes and a progress dialog shown.
 */
package com.evravik.core.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次服务请求：服务地址、服务名(mti)、认证参数与业务参数
 */
public class ApiRequest {
    private final String baseUrl;
    private final String mti;
    private final String auth;
    private final String version;
    private final String key;
    /**
     * LinkedHashMap keeps parameters in the order added; adding a name again replaces its value
     * but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private boolean cacheEnabled = true;
    /**
     * 10 * 60 * 1000 = 600000 milliseconds.
     */
    private long cacheTime = 10 * 60 * 1000L;
    private boolean showProgress = true;
    private String signExtra;

    public ApiRequest(String baseUrl, String mti, String auth, String version, String key) {
        this.baseUrl = baseUrl;
        this.mti = mti;
        this.auth = auth;
        this.version = version;
        this.key = key;
    }

    public void addParam(String name, Object value) {
        params.put(name, value);
    }

    /**
     * Returns the live map, not a copy, so changes made through it reach this request.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMti() {
        return mti;
    }

    public String getAuth() {
        return auth;
    }

    public String getVersion() {
        return version;
    }

    public String getKey() {
        return key;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 缓存有效时长(毫秒)，默认10分钟
     */
    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * 参与缓存Key的附加内容
     */
    public String getSignExtra() {
        return signExtra;
    }

    public void setSignExtra(String signExtra) {
        this.signExtra = signExtra;
    }
}
