/*
 * Handles the WeChat profile request made by AccountPresenter.loadWxUserInfo. The JSON reply is
 * flattened into a map. Unless the reply carries errcode, nickname and headimgurl are mapped to
 * the realname and photoUrl keys that showUserInfo reads, and the avatar URL and unionid are also
 * kept in preferences. Error replies and transport failures leave the screen unchanged.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WxUserInfoCallback extends ApiCallback {
    final AccountPresenter presenter;
    WxUserInfoCallback(AccountPresenter presenter, Context context, boolean flag) {
        super(context, flag);
        this.presenter = presenter;
    }

    public void handleResponse(ApiResponse response) {
        JsonObjectParser parser = new JsonObjectParser();
        Map map = new HashMap();
        String json = (String)response.getData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            parser.fillMap(jsonObject, map);
        }catch(JSONException e) {
            // Unlike the token callbacks, a parse failure adds no errcode here, so showUserInfo
            // still runs, with an empty map.
            e.printStackTrace();
        }

        if (map.get("errcode") == null) {
            Map params = new HashMap();
            
            if (!(map.get("") == null)) {
                if ("1".equals(map.get("").toString())) {
                    params.put("", "1");
                } else if ("2".equals(map.get("").toString())) {
                    params.put("", "0");
                }
            }

            if (map.get("nickname") != null) {
                params.put("realname", map.get("nickname").toString());
            }

            if (map.get("headimgurl") != null) {
                params.put("photoUrl", (String)map.get("headimgurl"));
                // Saving wx_photoUrl keeps the avatar URL available after this reply is gone.
                UserApp.getApp().putPref("wx_photoUrl", (String)map.get("headimgurl"));
            }

            if (map.get("unionid") != null) {
                // unionid is optional in the reply and is stored only when present.
                UserApp.getApp().putPref("wx_unionid", (String)map.get("unionid"));
            }

            // Called only for replies without errcode, with just the keys that were present.
            presenter.activity.showUserInfo(params);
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
