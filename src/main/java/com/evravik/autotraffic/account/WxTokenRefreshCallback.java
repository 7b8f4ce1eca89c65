/*
 * Stores the result of a WeChat token refresh started by WxLoginPresenter.refreshWxToken. For a
 * reply without errcode, it overwrites the openid, access and refresh tokens and expiry, and sets
 * wxLoggedIn. Any errcode, or JSON that fails to parse, clears wxLoggedIn. Unlike
 * WxAccessTokenCallback, it starts no server registration and shows nothing, and transport errors
 * change no state.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WxTokenRefreshCallback extends ApiCallback {
    WxTokenRefreshCallback(Context context, boolean flag) {
        super(context, flag);
    }
  
public void handleResponse(ApiResponse response) {
    JsonObjectParser parser = new JsonObjectParser();
    Map map = new HashMap();
    String json = (String)response.getData();
    try {
        JSONObject jsonObject = new JSONObject(json);
        parser.fillMap(jsonObject, map);
    }catch(JSONException e) {
        e.printStackTrace();
        // Tagging parse failures with an errcode routes them to the branch that clears wxLoggedIn.
        map.put("errcode", "-1");
    }
    if (map.get("errcode") == null) {
        String openId = (String)map.get("openid");
        String accessToken = (String)map.get("access_token");
        // The refresh_token from the reply replaces the stored one, so the next refreshWxToken
        // uses it.
        String refreshToken = (String)map.get("refresh_token");
        long expiresIn = Long.parseLong((String)map.get("expires_in"));
        MyApp.getInstance().putPref("wx_openid", openId);
        MyApp.getInstance().putPref("wx_access_token", accessToken);
        MyApp.getInstance().putPref("wx_refresh_token", refreshToken);
        // The expiry is kept as an absolute time in milliseconds, computed the same way as at
        // login.
        MyApp.getInstance().putPref("wx_expires_in", String.valueOf((expiresIn * 1000L) + System.currentTimeMillis()));
        MyApp.getInstance().wxLoggedIn = true;
    } else {
        MyApp.getInstance().wxLoggedIn = false;
    }
}
@Override
public void onSuccess(Object response) {
    handleResponse((ApiResponse) response);
}
@Override
public void onError(String code, String message) {
}
}
