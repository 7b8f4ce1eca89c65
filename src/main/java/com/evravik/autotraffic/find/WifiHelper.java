/*
 * Wraps the system WifiManager to read Wi‑Fi state, scan, read the connected BSSID and join an
 * open network by SSID.
 */
package com.evravik.autotraffic.find;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wifi辅助处理类
 *
 */
public class WifiHelper
{
    public WifiManager wifiManager;
    public WifiInfo wifiInfo;
    private List scanResults;// 扫描出的网络连接列表
    private List configuredNetworks;// 手机上已保存的WiFi信息

    /**
     * 构造函数
     *
     * @param context
     */
    public WifiHelper(Context context)
    {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * 查询Wifi的开启状态
     *
     * @return
     */
    public int getWifiState()
    {
        return wifiManager.getWifiState();
    }

    /**
     * 连接指定的无密码Wifi
     *
     * @param ssid
     */
    public void connect(String ssid)
    {
        WifiConfiguration wifiConf = new WifiConfiguration();
        // An SSID must be wrapped in double quotes to be read as plain text, so ssid X is stored
        // as "X". NONE key management marks the network as open.
        wifiConf.SSID = "\"" + ssid + "\"";
        wifiConf.preSharedKey = null;// 无密码wifi
        wifiConf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);// 无密码模式，也就是开放的网络
        wifiConf.status = WifiConfiguration.Status.ENABLED;
        int netId = wifiManager.addNetwork(wifiConf);
        // Disconnecting, then enableNetwork with true (which disables the other saved networks),
        // then reconnect steers the device to the new network. addNetwork returns -1 when it
        // rejects the configuration.
        wifiManager.disconnect();
        wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
    }

    /**
     * 扫描WiFi连接
     */
    public void scan()
    {
        // startScan only requests a scan, so the lists read right after hold whatever results the
        // system already has.
        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
        configuredNetworks = wifiManager.getConfiguredNetworks();
    }

    /**
     * 返回扫描到的结果
     *
     * @return
     */
    public List getScanResults()
    {
        scanResults = wifiManager.getScanResults();
        return scanResults;
    }

    public String getBssid()
    {
        wifiInfo = wifiManager.getConnectionInfo();
        // Reads fresh connection info on each call and returns the text "NULL" when none is
        // available.
        if(wifiInfo == null)
            return "NULL";
        return wifiInfo.getBSSID();
    }
}
