/*
 * Drives the discover screen for a FindActivity. init must run first: it stores the activity,
 * builds the WifiHelper, chooses a screen-width bucket and binds the header click. refreshPage
 * then sets the title, caches a placeholder image, starts a repeating timer task and requests the
 * adverts and the service list, whose discoverer entries are shown at once from the local cache
 * and also requested from the server. Other methods scan for Wi-Fi whose SSID contains one of
 * ssidKeywords and connect to it, and four Timer and TimerTask pairs are each started by one
 * method and stopped by another that nulls both fields.
 */
package com.evravik.autotraffic.find;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.widget.AdapterView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.ImageLoader;
import com.evravik.core.utils.JsonObjectParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WIFI切换
 *
 */
public class FindController {
    /**
     * 业务常量
     */
    protected final int stateTen = 10, stateTwenty = 20, stateThirty = 30, stateForty = 40, stateFifty = 50;
    /**
     * Each entry is matched as a substring of a scanned SSID, so a network is a target if its name
     * contains any of them.
     */
    protected String[] ssidKeywords = new String[]{"XXXXX"};
    /**
     * connectAvailableWifi shows its connecting toast only while connectingSsid is not empty.
     */
    protected String connectingSsid = "", yunMeiAddr = "", serviceUrl = "";
    /**
     * Holds the filtered and sorted discoverer services that back the list adapter.
     */
    protected List discovererServices = new ArrayList();
    final StorageSizer dataCache = new StorageSizer();
    List serviceItems = new ArrayList(), wifiItems = new ArrayList();
    List wifiItemsBackup = new ArrayList();

    /**
     * 控件
     */
    FindActivity activity;
    public GalleryAdapter helper;
    protected FindAdapter adapter;
    /**
     * 状态
     */
    int advertCount = 0, playTime = 5000;
    protected WifiHelper wifiHelper;

    /**
     * 计时器
     */
    int pollCount = 0, timeoutCount = 0, galleryIndex = 0;
    /**
     * Pairings: connectTimer runs connectTask, a PlayTimeoutTask, via startScanTimer and
     * stopScanTimer; scanTimer runs scanTaskE, a PollTask, via startWifiScan and stopPollTimer;
     * pollTimer runs pollTask, a GalleryRotateTask, via startPolling and stopWifiPolling;
     * connectCheckTimer runs scanTask, a TickTask, via startConnect and stopConnectTimer.
     */
    private TimerTask connectTask, scanTaskE, pollTask;
    protected TimerTask scanTask;
    private Timer connectTimer = null, scanTimer = null, pollTimer = null;
    protected Timer connectCheckTimer = null;

    /**
     * 其他
     */
    Handler handler = new WifiHandler(this);
    /**
     * Set to 320, 640 or 800 in init from the screen width.
     */
    int screenWidthBucket;
    AdapterView.OnItemSelectedListener itemSelectedListener = new GallerySelectListener(
            this);
    AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(this);

    private void bindListeners() {
        activity.headerLayout.setOnClickListener(new SwitchCityClickListener(this));
    }

    /**
     * Stores the placeholder bitmap in ImageLoader's shared cache under "img_no_load"; each
     * refresh puts it again under the same key.
     */
    protected void cacheNoLoadImage(Activity act) {
        Drawable d = act.getResources().getDrawable(R.drawable.no_load_image);
        ImageLoader.bitmapCache.put("img_no_load",
                CommonUtils.toBitmap(d));
    }

    /**
     * Does nothing unless Wi-Fi is fully enabled. Otherwise it refreshes the connection info,
     * scans, and for each result whose SSID contains a keyword calls connect and startConnect. The
     * break only leaves the keyword loop, so with two matching networks both get a connect call in
     * scan order, while startConnect still schedules at most one check timer.
     */
    protected void connectAvailableWifi() {
        if (wifiHelper.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return;
        }
        wifiHelper.wifiInfo = wifiHelper.wifiManager.getConnectionInfo();
        wifiHelper.scan();
        List list = wifiHelper.getScanResults();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ScanResult scanResult = (ScanResult) list.get(i);
                for (int j = 0; j < ssidKeywords.length; j++) {
                    if (scanResult.SSID.indexOf(ssidKeywords[j]) > -1) {
                        if (connectingSsid.length() > 0) {
                            MyApp.showToast(activity, "正在连接 " + connectingSsid + " Wifi...");
                        }
                        String ssid = scanResult.SSID;
                        String bssid = scanResult.BSSID;
                        wifiHelper.connect(ssid);
                        startConnect(ssid, bssid, null);
                        break;
                    }
                }
            }
        }
    }

    /**
     * scanTask doubles as a guard: while it is set, further calls do nothing, so a single TickTask
     * runs, first after 2 s and then every 3 s, until stopConnectTimer clears it.
     */
    public void startConnect(String ssid, String bssid, String psd) {
        if (scanTask == null) {
            scanTask = new TickTask(this);
            connectCheckTimer = new Timer();
            connectCheckTimer.schedule(scanTask, 2 * 1000, 3 * 1000);
        }
    }

    /**
     * Acts only when the state is DISABLED and the manager also reports Wi-Fi off. In any other
     * state, such as enabling, no toast is shown and no poll starts. After the switch-on request
     * it starts the 3 s PollTask at once.
     */
    protected void enableWifi() {
        int state = wifiHelper.getWifiState();
        if (state == WifiManager.WIFI_STATE_DISABLED
                && !wifiHelper.wifiManager.isWifiEnabled()) {
            wifiHelper.wifiManager.setWifiEnabled(true);
            MyApp.showLongToast(activity, "正在启动WLAN，请耐心等候！");
            startWifiScan();
        }
    }

    /**
     * Needs init first, since every step reads activity.
     */
    public void refreshPage() {
        activity.titleText.setText(MyApp.getInstance().appName + " · "
                + UserApp.getApp().getCityName());
        cacheNoLoadImage(activity);
        startScanTimer();
        loadAdvertising();
        loadServiceList(activity);
    }

    /**
     * There is no running check here: each call builds a new Timer that runs PlayTimeoutTask at
     * once and then every 2 s, which is why onPause stops it before onResume calls this again.
     */
    protected void startScanTimer() {
        connectTask = new PlayTimeoutTask(this);
        connectTimer = new Timer();
        connectTimer.schedule(connectTask, 0, 2 * 1000);
    }


    /**
     * A cancelled Timer cannot take new tasks, so the fields are nulled and startScanTimer always
     * builds a new one.
     */
    protected void stopScanTimer() {
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        if (connectTask != null) {
            connectTask = null;
        }
    }

    /**
     * Stops the PollTask timer that enableWifi started, not the gallery timer.
     */
    protected void stopPollTimer() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (scanTaskE != null) {
            scanTaskE = null;
        }
    }

    private void startWifiScan() {
        scanTaskE = new PollTask(this);
        scanTimer = new Timer();
        scanTimer.schedule(scanTaskE, 0, 3 * 1000);
    }

    /**
     * Stops the gallery rotation timer from startPolling; nulling pollTimer lets a later
     * startPolling schedule again.
     */
    protected void stopWifiPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask = null;
        }
    }

    /**
     * Clearing scanTask reopens the guard in startConnect.
     */
    protected void stopConnectTimer() {
        if (connectCheckTimer != null) {
            connectCheckTimer.cancel();
            connectCheckTimer = null;
        }
        if (scanTask != null) {
            scanTask = null;
        }
    }

    /**
     * Ends the wait for the hotspot names, found or not: the scan timer stops and its count starts
     * again from 0, so the next refresh waits its full 20 rounds.
     */
    void checkWifi() {
        stopScanTimer();
        timeoutCount = 0;
    }

    /**
     * The first run waits one full period: a period of 5000 gives runs at 5 s, 10 s, 15 s and so
     * on. While the timer exists a second call is ignored, even one with another period.
     */
    void startPolling(long period) {
        if (pollTimer == null) {
            pollTask = new GalleryRotateTask(this);
            pollTimer = new Timer();
            pollTimer.schedule(pollTask, period, period);
        }
    }

    /**
     * True only when the Wi-Fi network is CONNECTED and some scan result has the current
     * connection's BSSID and an SSID containing a keyword. An empty or missing scan list gives
     * false even while connected.
     */
    public boolean isConnectedToTarget() {
        boolean result = false;
        wifiHelper.wifiInfo = wifiHelper.wifiManager.getConnectionInfo();
        wifiHelper.scan();
        List list = wifiHelper.getScanResults();
        if (list == null || list.size() <= 0) {
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State st = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        for (int i = 0; i < list.size(); i++) {
            ScanResult scanResult = (ScanResult) list.get(i);
            // 只认当前已连接的热点
            if (st == NetworkInfo.State.CONNECTED
                    && scanResult.BSSID.equals(wifiHelper.getBssid())) {
                for (int j = 0; j < ssidKeywords.length; j++) {
                    if (scanResult.SSID.indexOf(ssidKeywords[j]) > -1) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * True when any scanned SSID contains any keyword. Connection state is not checked, and an
     * empty scan gives false.
     */
    public boolean hasTargetWifi() {
        boolean result = false;
        wifiHelper.wifiInfo = wifiHelper.wifiManager.getConnectionInfo();
        wifiHelper.scan();
        List list = wifiHelper.getScanResults();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ScanResult scanResult = (ScanResult) list.get(i);
                for (int j = 0; j < ssidKeywords.length; j++) {
                    if (scanResult.SSID.indexOf(ssidKeywords[j]) > -1) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void init(FindActivity activity) {
        this.activity = activity;
        wifiHelper = new WifiHelper(activity);
        yunMeiAddr = MyApp.getInstance().getPref("yunmeiAddr",
                activity.getResources().getString(
                        R.string.default_yunmeiAddr));
        // Bucket example: a width of 480 gives 640, 320 gives 320, and 1080 gives 800.
        int screenWidth = CommonUtils.getScreenWidth(activity);
        if (screenWidth <= 320) {
            screenWidthBucket = 320;
        } else if (screenWidth > 320 && screenWidth <= 640) {
            screenWidthBucket = 640;
        } else if (screenWidth > 640) {
            screenWidthBucket = 800;
        }
        // Must come after activity is assigned, since the listener goes on its header layout.
        bindListeners();
    }

    public void loadAdvertising() {
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
                "QueryAdvertising", UserApp.getApp().deviceName,
                UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.addParam("area_id", UserApp.getApp().getCityId());
        request.addParam("clientid", CommonUtils.getDeviceId((Context) activity));
        request.addParam("device_type", "Android");
        request.addParam("position", "1");
        // The cache key is taken before "hash" is added, so it covers only the other parameters,
        // and the hash of the stored copy for that key goes out with the request.
        String localData = ApiClient.buildCacheKey(request);
        String hash = this.dataCache.getHash("QueryAdvertising", localData);
        request.addParam("hash", hash);
        // 24 × 3,600,000 ms = 86,400,000 ms, one day.
        request.setCacheTime(24 * 3600000L);// 每天更新一次
        ApiClient.execute(request, new AdvertLoader(this, activity,
                false, hash, localData));
    }

    private void loadServiceList(Context context) {
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
                "itravel-appServiceList", UserApp.getApp().deviceName,
                UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.setShowProgress(false);
        request.addParam("area_id", UserApp.getApp().getCityId());
        // As in loadAdvertising, the key is built before the hash parameter is added.
        String localData = ApiClient.buildCacheKey(request);
        String key = "itravel-appServiceList";
        String hash = dataCache.getHash(key, localData);
        request.addParam("hash", hash);
        List list = dataCache.query(key, localData);
        boolean isReload = true;
        // A stored copy is shown at once from its json_data and isReload becomes false; the
        // request is sent either way. If the JSON fails to parse, result stays empty, serviceUrl
        // becomes null and nothing is shown, yet isReload is still false.
        if (list != null && list.size() > 0) {
            Map m = (Map) list.get(0);
            Map result = new HashMap();
            JsonObjectParser jsonParser = new JsonObjectParser();
            try {
                jsonParser.fillMap(
                        new JSONObject(m.get("json_data").toString()), result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.serviceUrl = (String) result.get("url");
            List serviceList = (List) result.get("serviceList");
            showDiscovererServices(serviceList);
            isReload = false;
        }
        ServiceListLoader mLoader = new ServiceListLoader(this, context, isReload, hash);
        ApiClient.execute(request, mLoader);
    }


    /**
     * Null or empty input returns early and keeps the previous list and adapter.
     */
    void showDiscovererServices(List serviceList) {
        if (serviceList == null || serviceList.size() == 0) {
            return;
        }
        this.discovererServices.clear();
        for (Iterator it = serviceList.iterator(); it.hasNext(); ) {
            Map m = (Map) it.next();
            // Only entries whose service_code is exactly "discoverer" are kept.
            if ("discoverer".equals((String) m.get("service_code"))) {
                this.discovererServices.add(m);
            }
        }
        if (this.discovererServices.size() > 0) {
            Comparator comp = new ServiceSortComparator(this);
            Collections.sort(this.discovererServices, comp);
        } else {
            Map m = new HashMap();
            m.put("NO_DATA", "true");
            this.discovererServices.add(m);
        }
        // A new adapter is built on every call over the same list object.
        this.adapter = new FindAdapter(this.activity,
                this.discovererServices);
        this.activity.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }
}
