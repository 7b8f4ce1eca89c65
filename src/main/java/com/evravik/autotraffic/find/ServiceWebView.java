package com.evravik.autotraffic.find;

import android.os.Bundle;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.autotraffic.main.MyApp;

/**
 * 发现页服务的网页界面：intent 带 title、url。服务主机(yunmeiAddr)上的视频、文本、游戏和
 * 资源链接由 ServiceWebViewClient 接管。
 */
public class ServiceWebView extends ShowWebView {
	/** 服务主机地址（小写），与小写后的网址比较前缀 */
	String baseUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Same source as FindController.init: the yunmeiAddr preference, else the default string.
		baseUrl = MyApp.getInstance().getPref("yunmeiAddr",
				getResources().getString(R.string.default_yunmeiAddr)).toLowerCase();
		super.onCreate(savedInstanceState);
		getMWebView().setWebViewClient(new ServiceWebViewClient(this));
	}
}
