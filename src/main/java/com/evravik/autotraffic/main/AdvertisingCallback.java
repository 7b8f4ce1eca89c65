/*
 * Handles the reply to the splash-ad request, and on both success and failure it first stops the
 * splash timeout. When the reply holds an ad with a positive play time, the first ad is shown with
 * a scaled bottom margin and a fade-in, and a Handler later switches to the main activity. An
 * empty reply, a zero play time or a failure opens the main activity at once. The fade runs on its
 * own thread through the activity's alpha step.
 */
package com.evravik.autotraffic.main;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.util.List;
import java.util.Map;

class AdvertisingCallback extends ApiCallback {
    final WelcomeActivity activity;

    AdvertisingCallback(WelcomeActivity welcomeactivity, Context context, boolean flag) {
        super(context, flag);
        activity = welcomeactivity;
    }

    public void onAdResponse(ApiResponse response) {
        List<Map<String, String>> adInfo = (List) response.getData();
        int interval = 0;
        Map adItem;
        int marginBottom;
        int realScrW = 0;
        int scrW = 0;
        RelativeLayout.LayoutParams adLp;
        String imgUrl;
        activity.cancelSplashTimer();
        UserApp.logDebug("开屏广告请求成功");
        if (adInfo != null && adInfo.size() > 0) {
            adItem = (Map) adInfo.get(0);

            // Despite the variable name, this holds the screen height; 800 is the reference height
            // at which the margin is 160 px. Example: a height of 1280 gives 160 × 1280 / 800 =
            // 256.
            scrW = CommonUtils.getScreenHeight(activity);
            realScrW = 800;
            if (scrW == realScrW) {
                marginBottom = 160;
            } else {
                marginBottom = (int) ((double) 160 * ((double) scrW / (double) realScrW));
            }

            adLp = (RelativeLayout.LayoutParams) activity.adImageView.getLayoutParams();
            adLp.bottomMargin = marginBottom;
            activity.adImageView.setLayoutParams(adLp);
            activity.adImageView.setAlpha(activity.adAlpha);
            new Thread(new AdProgressRunnable(this)).start();

            // play_time is read as whole seconds and later multiplied by 1000 for the delay. A
            // missing value leaves 0, so the ad is not shown and the main activity opens.
            if (adItem.get("play_time") != null) {
                interval = Integer.parseInt((String) adItem.get("play_time"));
            }

            interval *= 1000;
            if (interval > 0) {
                imgUrl = "http://" + UserApp.getServerAddr() + "/system/attachment/advertising/zoom.dc?id=" + (String) adItem.get("fid") + "&width=" + CommonUtils.getScreenWidth(activity);
                activity.loadAdImage(activity.adImageView, imgUrl);
                (new Handler()).postDelayed(new AdSkipRunnable(this), interval);
            } else {
                UserApp.openActivity(activity, MainActivity.class, true, null);
            }
        } else {
            UserApp.openActivity(activity, MainActivity.class, true, null);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onAdResponse((ApiResponse) obj);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        activity.cancelSplashTimer();
        UserApp.logDebug("开屏广告请求失败：" + errorMsg);
        UserApp.openActivity(activity, MainActivity.class, true, null);
    }
}
