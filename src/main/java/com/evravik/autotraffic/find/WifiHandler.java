/*
 * Handles Wi‑Fi and gallery messages for the find controller on the looper of the thread that
 * created it, keyed by msg.what codes 10 to 50.
 */
package com.evravik.autotraffic.find;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.evravik.autotraffic.main.MyApp;

class WifiHandler extends Handler{
    final FindController  controller;

	WifiHandler(FindController findController)
    {
        super();
		controller = findController;
    }
	
	@Override
    public void handleMessage(Message msg)
    {
        switch(msg.what){
	        case 10:
	        	// Codes 10 and 20 act only once Wi‑Fi reports enabled or the target is joined.
	        	// Then they stop the matching timer and toast success; earlier messages do
	        	// nothing.
	        	if(controller.wifiHelper.getWifiState() == WifiManager.WIFI_STATE_ENABLED){//开启Wifi
	        		controller.stopPollTimer();
	        		MyApp.showToast(controller.activity, "开启WLAN成功");
	        	}
	            break;
	
	        case 20:
	        	if(controller.isConnectedToTarget()){//连接Wifi
	        		controller.stopConnectTimer();
	        		MyApp.showToast(controller.activity, "连接Wifi成功");
	        	}
	            break;
	        case 30:
	        	//获取Wifi热点名称的字符串，格式为 "ssid|ssid"
	        	String ssids = MyApp.getInstance().getPref("yunmeiWifi", null);
	            if(ssids != null && ssids.length() > 0){
	            	//根据分隔符分割
	            	controller.ssidKeywords = ssids.split("\\|");
	            	controller.connectingSsid = ssids.replaceAll("\\|", "/");
	            	controller.checkWifi();
	            }
	            break;
	        case 40:
	        	MyApp.showToast(controller.activity, "没有获取到Wifi热点名");
	            // Code 40 still runs the check after warning that no hotspot names were obtained.
	            controller.checkWifi();
	            break;
	        case 50:
	        	// Code 50 moves the gallery to the controller's current galleryIndex.
	        	controller.activity.galleryView.setSelection(controller.galleryIndex);
	        	break;
	        default:
	        	break;
        }
        super.handleMessage(msg);
    }
}
