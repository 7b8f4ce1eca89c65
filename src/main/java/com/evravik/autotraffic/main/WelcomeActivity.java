/*
 * Splash screen shown at start. Each resume fetches the site config, tries an automatic login,
 * loads the service list, checks for updates and starts a sync. The first time the window gains
 * focus, the screen requests the splash ad and starts a ten-second timer that opens the main
 * activity if no ad reply arrives. The ad reply cancels that timer and drives the fade-in through
 * increaseAdAlpha, which sends a handler message after each step.
 */
package com.evravik.autotraffic.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.AppConstants;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.version.UpdateChecker;
import com.evravik.core.data.SyncManager;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.FileCache;
import com.evravik.core.utils.ImageLoader;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    private final int splashDelay = 1000;
    private String guideTitle;
    ImageView adImageView;
    private Timer splashTimer = null;
    private TimerTask skipTask;
    /**
     * Cleared by cancelSplashTimer; the timeout task checks it, so a late timer does not open the
     * main activity after the ad reply has taken over.
     */
    boolean splashActive = true;
    /**
     * Ad opacity from 0 to 255, raised by increaseAdAlpha in steps of 51.
     */
    int adAlpha = 0;
    /**
     * The fade thread loops while this is true; it is set to false once the alpha reaches 255.
     */
    boolean adRunning = true;
    private boolean firstFocus = true;
    private Handler alphaHandler = new WelcomeHandler(this);

    /**
     * Runs only when the stored login type equals "0". A session saved less than 1200 seconds ago
     * is reused by putting it into the Cookie header and the user key. Otherwise the saved account
     * and password are sent to member_login, but only if the password is marked as saved.
     */
    private void autoLogin() {
        String oldAccount = UserApp.getApp().getPref(AppConstants.LOGIN_TYPE_KEY, (String) AppConstants.LOGIN_TYPES.get("local"));
        if ("0".equals(oldAccount)) {
            String lastLoginTime = UserApp.getApp().getPref("lastLoginTime", "0");
            long loginTime = Long.parseLong(lastLoginTime);
            long interval = DataUtils.secondsBetween(new Date(loginTime), new Date());
            // A loginTime of 0 means no login was recorded. Example: a login 600 s ago reuses the
            // session, while one 1500 s ago falls through to the password login.
            if (loginTime > 0 && interval <= 1200) {
                String sessionId = UserApp.getApp().getPref("lastLoginSessionId", null);
                if (sessionId != null) {
                    UserApp.getApp().putCache("lastLoginStatMayChanged", "1");
                    UserApp.getApp().extraInfo.put("Cookie", sessionId);
                    UserApp.getApp().userKey = sessionId;
                    return;
                }
            }

            String userAccount = UserApp.getApp().getPref("lastUserName", "");
            String pwd = UserApp.getApp().getUserInfo("PASSWORD");
            String savePwd = UserApp.getApp().getUserInfo("SAVEPWD");
            String lastLoginStatMayChanged = UserApp.getApp().getCacheString("lastLoginStatMayChanged");
            // A "1" in the cache, left by an earlier login reply or session reuse, stops a
            // repeated login request.
            if (userAccount != null && !"".equals(userAccount) && pwd != null && !"".equals(pwd) && "1".equals(savePwd) && !"1".equals(lastLoginStatMayChanged)) {
                ApiCallback callback = new LoginCallback(this, this, false);

                ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "member_login", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
                request.addParam("mobile", userAccount);
                request.addParam("password", pwd);
                ApiClient.execute(request, callback);
            }
        }
    }

    /**
     * Shows the ad image from the memory bitmap cache if present, otherwise from the file cache
     * (decoding it and adding it to memory), otherwise downloads it through the image loader,
     * whose callback sets the image later. A read failure leaves the view unchanged.
     */
    final void loadAdImage(ImageView imageView, String url) {
        ImageLoader loader = new ImageLoader();

        FileCache utils = MyApp.getInstance().utils;

        Bitmap bitmap = (Bitmap) ImageLoader.bitmapCache.get(url);
        if (bitmap == null) {
            boolean cached = utils.isCached(utils.getDirPath(), url);
            if (!cached) {
                loader.initWithAdapter(this, new ImageLoadCallback(this, imageView), null, utils);
                loader.load(url);
            } else {
                try {
                    byte[] data = utils.load(utils.getDirPath(), url);
                    bitmap = loader.decodeBitmap(data);
                    ImageLoader.bitmapCache.put(url, bitmap);
                    imageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void loadSiteConfig() {
        ApiCallback callback = new YunmeiConfigCallback(this, this, false);
        ApiClient.sendUrl("http://config.example/itravel.html", callback);
    }

    /**
     * Marks the splash as no longer waiting and cancels the timer, which drops the pending timeout
     * task; a second call only clears the flag again.
     */
    final void cancelSplashTimer() {
        splashActive = false;
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }

        if (skipTask != null) {
            skipTask = null;
        }
    }

    private void queryAdvertising() {
        ApiCallback callback;
        ApiRequest request;
        callback = new AdvertisingCallback(this, this, false);

        request = new ApiRequest(UserApp.getApp().getServerUrl(), "QueryAdvertising", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);

        request.addParam("area_id", UserApp.getApp().getCityId());
        request.addParam("compute", "1");
        request.addParam("clientid", CommonUtils.getDeviceId(this));
        request.addParam("device_type", "Android");
        request.addParam("position", "2");
        ApiClient.execute(request, callback);
    }

    /**
     * Raises the alpha by 51, capped at 255: starting from 0 the steps are 51, 102, 153, 204 and
     * then 255, and reaching 255 also ends the fade loop. Each call, including the last, sends one
     * message to the handler.
     */
    final void increaseAdAlpha() {
        if (adAlpha + 51 < 255) {
            adAlpha += 51;
        } else {
            adAlpha = 255;
            adRunning = false;
        }

        alphaHandler.sendMessage(alphaHandler.obtainMessage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UserApp.getApp().onAppStart();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcom);
        isBackAct = false;
        guideTitle = getResources().getString(R.string.guide_title);
        // With no saved tags, the resource tag plus the device name is used, and defaultPushTags
        // is passed as the alias.
        String tags = MyApp.getInstance().getPref("jpush_tags", "");
        if (tags.length() == 0) {
            tags = getResources().getString(R.string.jpush_tag) + "," + MyApp.getInstance().deviceName;
        }

        MyApp.getInstance().updatePushTags(MyApp.getInstance().defaultPushTags, tags);
        adImageView = (ImageView) findViewById(R.id.ad_img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls run on every resume, not only the first.
        loadSiteConfig();
        autoLogin();
        ServiceListLoader.loadServiceList(this);

        // 检查是否有新版本
        UpdateChecker.getInstance().checkUpdate(UserApp.getApp(), UserApp.getAppVersion(), false, true);

        SyncManager.getInstance().sync();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // firstFocus makes the ad request and the timer start only once, on the first time the
        // window gains focus.
        if (hasFocus && firstFocus) {
            firstFocus = false;

            String content = MyApp.getInstance().getPref("versionGuide", "");
            if (content != null) {
                content.equals(guideTitle);
            }

            queryAdvertising();
            skipTask = new SplashTimeoutTask(this);
            splashTimer = new Timer();
            // Ten-second fallback in case the ad request gets no reply.
            splashTimer.schedule(skipTask,10000);
        }
    }
}
