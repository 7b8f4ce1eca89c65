/*
 * Builds signed request URLs, derives cache keys from them and writes responses to local storage;
 * the two request tasks call into it. execute and sendUrl each start an async task. That task
 * builds or uses the URL on a worker thread and, after a response, calls cacheResponse or
 * cacheJson, both of which go through saveCache. buildCacheKey rebuilds the URL and strips its
 * per-call parameters, so repeated requests map to one key. The static showThrowable flag is
 * shared by both tasks when they decide whether to report errors.
 */
package com.evravik.core.net;

import com.evravik.common.crypto.ByteEncoder;
import com.evravik.common.crypto.DesCipher;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.JsonUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API请求的客户端
 */
public class ApiClient {
    public static void execute(ApiRequest request, ApiCallback callback) {
        new JsonRequestTask(request, callback).execute(request);
    }
    public static void sendUrl(String url, ApiCallback callback) {
        new StringRequestTask(callback, url).execute(url);
    }

    /**
     * Only buildRequestUrl assigns it here, from a request's SHOW_THROWABLE parameter, so its
     * value carries over from one request to the next instead of being set per request.
     */
    static boolean showThrowable = true;

    /**
     * A null mti or hash is stored as an empty string. data_len comes from TextDecoder's static
     * dataLength, not from json.
     */
    private static void saveCache(String mti, String key, long cacheExpiry, String json, String hash) {
        if (mti == null) {
            mti = "";
        }
        if (hash == null) {
            hash = "";
        }
        StorageSizer localStorage = new StorageSizer();
        Map<String, Object> values = new HashMap<String, Object>();

        values.put("mti", mti);
        values.put("id", key);
        values.put("cache_start_time", new Date().getTime());
        values.put("cache_time", cacheExpiry);
        values.put("json_data", json);
        values.put("data_len", TextDecoder.dataLength);
        values.put("hash", hash);
        localStorage.save(values);
    }

    /**
     * 生成签名之后的URL
     */
    public static String buildRequestUrl(ApiRequest params) {
        StringBuilder url = new StringBuilder();
        // The result looks like base +
        // services/servlet/simple?dataType=json&mti=..&auth=..&v=..&t=<current millis>. Because of
        // t, two builds of the same request give different URLs.
        url.append(params.getBaseUrl()).append("services/servlet/simple")
                .append("?dataType=json").append("&mti=").append(params.getMti())
                .append("&auth=").append(params.getAuth()).append("&v=").append(params.getVersion())
                .append("&t=").append(System.currentTimeMillis());

        Map<String, Object> paramMap = params.getParams();

        // SHOW_THROWABLE is a control flag, not a query parameter, so it is taken out of the map
        // from getParams before the loop and is never sent.
        if (paramMap.get("SHOW_THROWABLE") != null) {
            showThrowable = (Boolean) paramMap.get("SHOW_THROWABLE");
            paramMap.remove("SHOW_THROWABLE");
        }

        for (String key : paramMap.keySet()) {
            Object valueObject = paramMap.get(key);
            // A null value is sent as an empty string. Values are URL-encoded as UTF-8, but keys
            // are appended as they are.
            if (valueObject == null) {
                valueObject = "";
            }
            url.append("&").append(key).append("=")
                    .append(CommonUtils.urlEncode(valueObject.toString(), "utf-8"));
        }

        // A mac is added only when the request has a key. Auth 1001 uses the uppercase hex SHA-1
        // of the query plus &key=<key>, and the key itself is not sent. Any other auth value
        // DES-encrypts the query with the key and encodes the result.
        if (!CommonUtils.isEmpty(params.getKey())) {
            if ("1001".equals(params.getAuth())) {
                try {
                    // Signing covers everything after '?', t included, so the mac differs on every
                    // call.
                    String sourceTemp = url.substring(url.indexOf("?") + 1);
                    sourceTemp += "&key=" + params.getKey();
                    MessageDigest urlDigest = MessageDigest.getInstance("sha-1");
                    urlDigest.update(sourceTemp.getBytes());

                    String sha1Key = bytesToHex(urlDigest.digest());
                    url.append("&mac=").append(sha1Key);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            } else {
                String mac = ByteEncoder.encode(DesCipher.encrypt(url.substring(url.indexOf("?") + 1).getBytes(), params.getKey()));
                url.append("&mac=").append(mac);
            }
        }
        return url.toString();
    }

    /**
     * Integer.toHexString sign-extends negative bytes: -1 gives ffffffff, so only the last two
     * digits are kept. A single digit such as a becomes 0a. The output has two uppercase
     * characters per byte.
     */
    private static String bytesToHex(byte[] bytes) {
        int n = bytes.length;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < n; i++) {
            String str = Integer.toHexString(bytes[i]);
            switch (str.length()) {
                case 0:
                case 1:
                    str = "0" + str;
                    break;
                default:
                    str = str.substring(str.length() - 2);
            }
            stringBuffer.append(str);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * 根据参数构建同一请求的缓存Key
     */
    public static String buildCacheKey(ApiRequest request) {
        // The key comes from a fresh URL, so it reflects exactly the parameters and signing the
        // request would send.
        String url = buildRequestUrl(request);
        if (url == null || url.length() == 0) {
            return null;
        }
        String urlTemp = url.substring(url.indexOf("://") + 3);
        String domain = urlTemp.substring(0, urlTemp.indexOf("/"));

        Map<String, String> urlParams = CommonUtils.parseQueryParams(url);
        // t, hash and mac vary between calls, so they are removed to let repeated requests share
        // one key.
        if (urlParams.get("t") != null) {
            urlParams.remove("t");
        }
        if (urlParams.get("hash") != null) {
            urlParams.remove("hash");
        }
        if (urlParams.get("mac") != null) {
            urlParams.remove("mac");
        }

        List<Map.Entry<String, String>> paramList = new ArrayList<Map.Entry<String, String>>(urlParams.entrySet());
        // Sorting by name makes the key independent of map order. Each entry is its name followed
        // directly by its encoded value, and entries are comma-joined after the domain: host,a<enc
        // 1>,b<enc 2>.
        Collections.sort(paramList, new SignKeyComparator());

        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(domain).append(",");
        for (Map.Entry<String, String> entry : paramList) {
            Object value = entry.getValue();
            resultBuilder.append(entry.getKey()).append(TextDecoder.encodeValue(value.toString())).append(",");
        }
        // A non-empty signExtra is appended last, so requests with the same URL can still get
        // distinct keys.
        if(request.getSignExtra() != null && request.getSignExtra().length() > 0){
        	resultBuilder.append(request.getSignExtra()).append(",");
        }

        // Drops the trailing comma.
        return resultBuilder.substring(0, resultBuilder.length() - 1);
    }

    /**
     * Same layout as buildCacheKey, but for a ready-made URL. No parameters are removed and no
     * signExtra is added, so any t or mac in the URL becomes part of the key.
     */
    static String buildCacheKeyFromUrl(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        String urlTemp = url.substring(url.indexOf("://") + 3);
        String domain = urlTemp.substring(0, urlTemp.indexOf("/"));

        Map<String, String> urlParams = CommonUtils.parseQueryParams(url);

        List<Map.Entry<String, String>> paramList = new ArrayList<Map.Entry<String, String>>(urlParams.entrySet());
        Collections.sort(paramList, new KeyOrderComparator());

        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(domain).append(",");
        for (Map.Entry<String, String> entry : paramList) {
            Object value = entry.getValue();
            resultBuilder.append(entry.getKey()).append(TextDecoder.encodeValue(value.toString())).append(",");
        }

        return resultBuilder.substring(0, resultBuilder.length() - 1);
    }

    /**
     * Serialises the response data to JSON and stores it under key with the request's mti and
     * cache time and the response hash.
     */
    static void cacheResponse(ApiRequest request, ApiResponse response, String key) {
        String jsonData = JsonUtils.toJson(response.getData());
        saveCache(request.getMti(), key, request.getCacheTime(), jsonData, response.getHash());
    }

	/**
	 * Stores raw JSON without an mti or hash; saveCache turns both into empty strings.
	 */
	static void cacheJson(String key, long cacheExpiry, String jsonData) {
		saveCache(null, key, cacheExpiry, jsonData, null);
	}

    /**
     * 缓存Key加上hash后缀
     */
    public static String buildHashKey(ApiRequest request) {
        // JsonRequestTask builds this same key inline as buildCacheKey + "hash", so the two must
        // stay in step.
        return buildCacheKey(request) + "hash";
    }
}
