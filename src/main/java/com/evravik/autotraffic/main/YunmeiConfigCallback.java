/*
 * Parses the config reply as comma-separated text with at least four fields. The second and fourth
 * fields are saved as prefs, and outside debug mode the text after the first "//" in the first
 * field becomes the server address. Shorter replies and failures change nothing.
 */
package com.evravik.autotraffic.main;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class YunmeiConfigCallback extends ApiCallback {
    final WelcomeActivity activity;

    YunmeiConfigCallback(WelcomeActivity welcomeactivity, Context context, boolean flag) {
        super(context, flag);
        activity = welcomeactivity;
    }

    public void onConfigResponse(ApiResponse response) {
        String javaData = (String) response.getData();
        String vals[] = javaData.split(",");
        if (vals.length >= 4) {
            String serverIp = vals[0];
            MyApp.getInstance().putPref("yunmeiAddr", vals[1]);
            MyApp.getInstance().putPref("yunmeiWifi", vals[3]);
            if (!UserApp.debugMode) {
                // When the text has no "//", indexOf returns -1, so pos is 1 and only the first
                // character is dropped.
                int pos = serverIp.indexOf("//") + 2;
                UserApp.setServerAddr(serverIp.substring(pos));
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onConfigResponse((ApiResponse) obj);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
    }
}
