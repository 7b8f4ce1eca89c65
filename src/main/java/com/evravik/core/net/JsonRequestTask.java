/*
 * Runs one JSON API request off the main thread and routes the result to an ApiCallback.
 * onPreExecute may reshow the shared progress dialog and then calls onStart. The background step
 * builds the signed URL, fetches it, and parses the JSON into a map wrapped in an ApiResponse; any
 * throwable is wrapped instead. onPostExecute dismisses the dialog, calls the matching callback
 * methods and, on success, writes the cache entries.
 */
package com.evravik.core.net;

import android.os.AsyncTask;

import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonObjectParser;
import com.evravik.core.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class JsonRequestTask extends AsyncTask<ApiRequest, Object, ApiResponse> {
    private final ApiCallback callback;
    private final ApiRequest params;

    JsonRequestTask(ApiRequest params, ApiCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if(callback.showProgress){
            ProgressDialogHelper.reshow();
        }
        callback.onStart();
    }

    @Override
    protected ApiResponse doInBackground(ApiRequest... args) {
        return requestInBackground(args);
    }

    protected ApiResponse requestInBackground(ApiRequest... args) {
        ApiResponse responseResult;
        try {
            String url = ApiClient.buildRequestUrl(params);
            if(callback.showProgress){
                ProgressDialogHelper.cancelUrl = url;
            }
            String jsonResult = HttpRequester.request(url, UserApp.getApp());
            UserApp.logDebug("接口返回的数据：" + jsonResult);
            JsonObjectParser parser = new JsonObjectParser();
            Map<String, Object> map = new HashMap<String, Object>();
            try {
                JSONObject json = new JSONObject(jsonResult);
                parser.fillMap(json, map);
                // Cancellation is checked only after the fetch and parse have finished. The
                // exception it throws becomes the response's throwable.
                if(callback.showProgress && ProgressDialogHelper.cancelled){
                    throw new CtRuntimeCancelException("请求已被中止");
                }
                responseResult = new ApiResponse(map);
            }
            catch (Exception exception) {
                UserApp.logDebug("解释JSON异常" + exception.getMessage());
                // The inner catch only logs. Rethrowing lets the outer catch turn a parse error
                // into an error response like any other failure.
                throw exception;
            }
        }
        catch (Throwable e) {
            UserApp.logDebug("请求异常" + e.getMessage());
            responseResult = new ApiResponse(e);
        }

        return responseResult;
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        handleResult(result);
    }

    protected void handleResult(ApiResponse result) {
        if(callback.showProgress){
            ProgressDialogHelper.dismiss();
        }
        // A cancelled or interrupted result shows a toast and skips every callback method,
        // onResponse included.
        if(UserApp.isCancelOrInterrupt(result)){
            ToastUtils.showToast(callback.getContext(), "请求已被中止");
        }
        else {
            // onResponse runs for every other result, before the specific method below.
            callback.onResponse(result);
            // When showThrowable is false, a result carrying a throwable skips onError and goes on
            // to the success, busy and failure checks.
            if (result.getThrowable() != null && ApiClient.showThrowable) {
                callback.onError(result.getThrowable());
            } else {
                if (result.isSuccess()) {
                    // The normal cache entry is written before the hash comparison below.
                    if (params.isCacheEnabled()) {
                        String key = ApiClient.buildCacheKey(params);
                        ApiClient.cacheResponse(params, result, key);
                    }
                    StorageSizer localStorage = new StorageSizer();
                    String sameKey = ApiClient.buildCacheKey(params) + "hash";
                    String cachedHash = localStorage.getHash(params.getMti(), sameKey);
                    // This applies only when the URL carries a hash parameter and a stored hash
                    // exists that differs from the returned one. Then the response is also stored
                    // under key+"hash" with a cache time of 315360000000 ms, about ten years. If
                    // no hash is stored yet, nothing is written there.
                    if (ApiClient.buildRequestUrl(params).indexOf("&hash=") > -1) {
                        if (cachedHash != null && result.getHash() != null && !cachedHash.equals(result.getHash())) {
                            params.setCacheTime(315360000000L);
                            ApiClient.cacheResponse(params, result, ApiClient.buildCacheKey(params) + "hash");
                        }
                    }

                    // onSuccess runs only after any cache writes are done.
                    callback.onSuccess(result);
                } else if (result.isBusy()) {
                    ToastUtils.showToast(callback.getContext(), "系统繁忙，请稍候再试");
                } else {
                    callback.onFailure(result.getCode(), result.getMessage());
                }
            }
        }
    }

    @Override
    protected void onCancelled() {
        callback.onCancel();
    }
}
