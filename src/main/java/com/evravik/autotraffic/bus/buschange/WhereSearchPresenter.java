/*
 * Drives the nearby-search screen. attach binds the views, converts the last known location to an
 * E6 GeoPoint and starts a POI search for "公交" with radius 1000 around it. SearchResultListener
 * fills stationList from that result and then calls lookup, whose reverse geocode fills
 * landmarkList. A single MKSearch is created lazily and shared by both requests, with its listener
 * pointing back at this presenter.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 当前位置周边的公交站点和地标搜索
 */
public class WhereSearchPresenter {
	
	/**
	 * Set by attach; every other method dereferences it, so attach must come first.
	 */
	public IWhereActivity activity = null;
	/** 搜索结果的站点列表 */
	List stationList = new ArrayList<Map<String, Object>>();
	/** 搜索结果的地标列表 */
	List landmarkList = new ArrayList<Map<String, Object>>();
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		// 顶部提示文字内容
		activity.headerText.setText("当前位置：" + MyApp.getInstance().getAddress());
		
		// 关闭按钮
		activity.closeButton.setOnClickListener(new CloseSearchClickListener(this));
		
		// 地图按钮
		activity.backButton.setOnClickListener(new MapSwitchClickListener(this));
	}
	
	/**
	 * Created on first use by ensureSearcher, so searchNearby and lookup can be called in either
	 * order.
	 */
	protected MKSearch searcher;
	private void ensureSearcher() {
		// 如果没有搜索对象，就新建一个
		if (searcher == null) {
			searcher = new MKSearch();
			// 百度地图服务管理者、结果监听器
			searcher.init(MyApp.getInstance().mapManager, new SearchResultListener(this));
			// 每页搜索50条
			searcher.setPoiPageCapacity(50);
		}
	}
	
	/**
	 * Stored by attach and reused for the landmark lookup; searchNearby does not store its
	 * argument, so searching around another point still leaves lookup using this one.
	 */
	GeoPoint location;
	public void searchNearby(GeoPoint location) {
		// 第一个列表开始加载进度，搜索
		activity.firstProgress.setVisibility(View.VISIBLE);
		ensureSearcher();
		searcher.poiSearchNearBy("公交", location, 1000);
	}
	
	/**
	 * 初始化
	 */
	public void attach(IWhereActivity V) {
		activity = V;
		initViews();
		// A last location must already exist, because it is dereferenced without a check.
		BDLocation loc = MyApp.getInstance().getLastLocation();
		int lng = (int) (loc.getLongitude() * 1e6);
		int lat = (int) (loc.getLatitude() * 1e6);
		
		location = new GeoPoint(lat, lng);
		searchNearby(location);
	}
	
	public void lookup(GeoPoint point) {
		// 第二个列表开始加载进度，反查地址
		activity.secondProgress.setVisibility(View.VISIBLE);
		ensureSearcher();
		searcher.reverseGeocode(point);
	}
}
