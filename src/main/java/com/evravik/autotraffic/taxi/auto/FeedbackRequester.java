/*
 * Sends a user's feedback message to the app's service and turns the JSON reply into a map for an
 * AdvertCallback. submit shows a progress dialog and starts AsyncRequestTask, which calls
 * sendFeedback in the background. The reply, or the error thrown, comes back through handleResult
 * on the main thread. handleResult sorts out cancellation, errors and replies. A parsed reply goes
 * on to handleResponse, which fills result and calls the listener.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.Activity;
import android.content.Context;

import com.evravik.autotraffic.common.AdvertCallback;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.crypto.ByteEncoder;
import com.evravik.common.crypto.DesCipher;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.net.TextDecoder;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.JsonObjectParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequester {
    /**
     * Filled on a successful reply, cleared and reused on the next one, and set to null when a
     * reply carries an error code.
     */
    public Map result;
    protected AdvertCallback listener;
    /**
     * Created on the first successful reply and reused after that.
     */
    private JsonObjectParser cache;
    private Context context;

    public FeedbackRequester(Context context) {
        this.context = context;
    }

    /**
     * Runs on the background thread and either returns the parsed reply or throws;
     * AsyncRequestTask passes whichever occurs to handleResult.
     */
    final JSONObject sendFeedback(String content, String contact) {
        String url = MyApp.getInstance().buildServiceUrl();
        try {
            url = url + "&mti=creatFeedBack";
            url = url + "&t=" + System.currentTimeMillis();
            url = url + "&name=";
            url = url + "&feedback_way=2";
            url = url + "&feedback_type=2";
            url = url + "&mobile=" + UserApp.getApp().getMobile();
            url = url + "&content=" + URLEncoder.encode(content, "UTF-8");
            url = url + "&contact=" + URLEncoder.encode(contact, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // the query part of the url is signed with the app key and sent as "mac"
        int loc = url.indexOf("?");
        // If the URL has no "?", indexOf gives -1 and the whole URL is signed.
        String param = url.substring(loc + 1);
        byte[] raw = param.getBytes();
        String key = MyApp.getInstance().secretKey;
        byte[] encrypted = DesCipher.encrypt(raw, key);
        String macParam = ByteEncoder.encode(encrypted);
        String realurl = url + "&mac=" + macParam;
        // Recorded before the request starts; the cancelled flag read below lives in the same
        // helper.
        ProgressDialogHelper.cancelUrl = realurl;
        String responseText = TextDecoder.getText(realurl);
        JSONObject response = parseJson(responseText);
        // Cancellation is checked only after the request returns, so a cancelled request still
        // waits for the server and its reply is dropped.
        if (ProgressDialogHelper.cancelled) {
            throw new CtRuntimeCancelException("");
        }
        // Text that is not valid JSON parses to null and ends as a CtRuntimeException, which
        // reaches the listener's onFailure through handleResult.
        if (response == null) {
            showToast("未查询到任何信息");
            throw new CtRuntimeException("未查询到任何信息");
        }
        return response;
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object.
     */
    private static JSONObject parseJson(String jString) {
        JSONObject reVal = null;
        try {
            reVal = new JSONObject(jString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reVal;
    }

    private void handleJson(JSONObject json) {
        if (json == null) {
            return;
        }
        handleResponse(json);
    }

    /**
     * The context must be an Activity for the progress dialog, and the new listener replaces any
     * earlier one.
     */
    public void submit(Context context, AdvertCallback listener, String content, String contact) {
        this.listener = listener;
        ProgressDialogHelper.showWithTitle((Activity) context, "");
        new AsyncRequestTask(this).execute(new String[]{content, contact});
    }

    public void handleResult(Object result) {
        // Cancellation is checked before the Throwable case.
        if (MyApp.isCancelOrInterrupt(result)) {
            MyApp.showToast(this.context, "");
        } else if ((result instanceof Throwable)) {
            if (this.listener != null) {
                Exception e = (Exception) result;
                this.listener.onFailure(e.getMessage());
            } else {
                showToast("");
            }
        } else {
            try {
                // The reply is turned back into text and parsed again before handleResponse sees
                // it.
                JSONObject json = new JSONObject(DataUtils.toStringValue(result));
                handleJson(json);
            } catch (JSONException e) {
                showToast("数据解析出错！");
                e.printStackTrace();
            }

            // onFinished runs after any reply that is not an error, even one that failed to parse.
            if (this.listener != null) {
                this.listener.onFinished();
            }
        }
    }

    protected void showToast(String msg) {
        MyApp.showToast(this.context, msg);
    }

    protected void handleResponse(JSONObject json) {
        if (this.result != null) {
            this.result.clear();
        } else {
            this.result = new HashMap();
        }
        try {
            // Example: RespCode "0000" fills result and passes it to onResult. "1001" is numeric,
            // so RespMessage is not shown and onResult gets null. "E01" shows RespMessage.
            if ("0000".equals(json.getString("RespCode"))) {
                if (this.cache != null) {
                    this.cache.fillMap(json, this.result);
                    UserApp.showToast(this.context, "");
                } else {
                    this.cache = new JsonObjectParser();
                    this.cache.fillMap(json, this.result);

                    UserApp.showToast(this.context, "");
                }
            } else {
                String msg = json.getString("RespMessage");
                showToast(DataUtils.isNumeric(json.getString("RespCode")) ? "" : msg);

                // Setting null here makes the next reply allocate a fresh map.
                this.result = null;
            }

            if (this.listener != null)
                this.listener.onResult(this.result);
        } catch (JSONException e) {
            // A missing RespCode or RespMessage ends here, and onResult is not called.
            showToast("数据解析出错！");
            e.printStackTrace();
        }
    }
}
