/*
 * Fetches a ready-made URL off the main thread and hands the raw body to an ApiCallback, with the
 * same progress and callback lifecycle as the JSON task. The body is not parsed; it is put into a
 * map under Body and wrapped in an ApiResponse, and any throwable is wrapped instead. After a
 * fetch without error, a URL containing &isNeedCache= gets its data cached for one day before
 * onSuccess runs.
 */
package com.evravik.core.net;

import android.os.AsyncTask;

import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class StringRequestTask extends AsyncTask<String, Object, ApiResponse> {
    private final ApiCallback callback;
    private final String url;

    StringRequestTask(ApiCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        if(callback.showProgress){
            ProgressDialogHelper.reshow();
        }
        callback.onStart();
    }

    @Override
    protected ApiResponse doInBackground(String... args) {
        return requestInBackground(args);
    }

    protected ApiResponse requestInBackground(String... args) {
        ApiResponse responseResult;
        try {
            if(callback.showProgress){
                ProgressDialogHelper.cancelUrl = url;
            }
            // No signing or parameters are added; the URL is requested exactly as given.
            String jsonResult = HttpRequester.request(url);
            UserApp.logDebug("接口返回的数据：" + jsonResult);

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("Body", jsonResult);
            // Cancellation is noticed only after the body has arrived.
            if(callback.showProgress && ProgressDialogHelper.cancelled){
                throw new CtRuntimeCancelException("请求已被中止");
            }
            responseResult = new ApiResponse(map);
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
        if(UserApp.isCancelOrInterrupt(result)){
            ToastUtils.showToast(callback.getContext(), "请求已被中止");
        }
        else {
            callback.onResponse(result);
            // With showThrowable false, an error result gets no further callback here, unlike the
            // JSON task.
            if (result.getThrowable() != null) {
                if (ApiClient.showThrowable) {
                    callback.onError(result.getThrowable());
                }
            } else {
                // The flag is found by substring, so it must follow another parameter; a leading
                // ?isNeedCache= does not match. 86400000 ms is 24 hours.
                if (url.indexOf("&isNeedCache=") > -1) {
                    ApiClient.cacheJson(ApiClient.buildCacheKeyFromUrl(url), 86400000L, (String) result.getData());
                }
                // Every result without a throwable reaches onSuccess; there are no success or busy
                // checks here.
                callback.onSuccess(result);
            }
        }
    }

    @Override
    protected void onCancelled() {
        callback.onCancel();
    }
}
