/*
 * Receives results from the map search service for the nearby-search screen. A nearby POI result
 * fills the presenter's stationList with bus stops and then starts a reverse geocode, whose result
 * fills landmarkList, so the stop search always comes first. Each kept POI becomes a map with the
 * PoiType, Name, Addr, Lng, Lat and Uid keys that BusStationAdapter reads. Both lists are cleared
 * before being refilled, and a list view is shown only when at least one entry matched. The route,
 * bus-line, suggestion and share callbacks do nothing.
 */
package com.evravik.autotraffic.bus.buschange;

import android.text.Html;
import android.view.View;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evravik.core.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果的响应
 */
class SearchResultListener implements MKSearchListener {
	
	final WhereSearchPresenter presenter;
	
	SearchResultListener(WhereSearchPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * 结果：当前位置、所处的地标
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		// Hidden before any check, so the spinner stops on error and on empty results too.
		presenter.activity.secondProgress.setVisibility(View.GONE);
		
		// 清空地标列表
		presenter.landmarkList.clear();
		
		//检索地址正确
		if (iError == 0 && result != null && result.type == 1 && result.poiList.size() > 0) {
			
			// 循环所有结果
			for (MKPoiInfo p : result.poiList) {
				// Only POIs with ePoiType 0 are kept as landmarks; coordinates stay as E6 integers
				// so the adapter can build GeoPoints from them directly.
				Map<String, Object> station = new HashMap<String, Object>();
				// 只要地标
				if (p.ePoiType == 0) {
					station.put("PoiType", p.ePoiType);
					station.put("Name", p.name);
					station.put("Addr", p.address);
					station.put("Lng", p.pt.getLongitudeE6());
					station.put("Lat", p.pt.getLatitudeE6());
					station.put("Uid", p.uid);
					presenter.landmarkList.add(station);
				}
			}
			
			if (presenter.landmarkList.size() > 0) {
				// 显示地标的ListView
				BusStationAdapter adapter = new BusStationAdapter(
						presenter.activity,
						presenter.landmarkList); 
				presenter.activity.secondList.setAdapter(adapter);
				presenter.activity.secondList.setVisibility(View.VISIBLE);
				CommonUtils.setListViewHeight(presenter.activity.secondList);
			}
		}
	}

	// 从百度地图搜索结果取出公交站点(ePoiType == 1)，显示在第一个列表上
	/**
	 * 结果：周边公交站点
	 */
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {

		// 公交站点加载完毕
		presenter.activity.firstProgress.setVisibility(View.GONE);
		
		// 开始加载地标
		presenter.lookup(presenter.location);
		
		// 清空公交站点列表
		presenter.stationList.clear();
		// result 全部分析结果，type 搜索类型分类，iError 搜索结果错误代码
		if (iError != 0 || result == null) {
			// The landmark lookup has already been started above, so it runs even when this stop
			// search failed; stationList is already empty, so the map button then passes an empty
			// list.
			presenter.activity.subtitleText.setText(Html.fromHtml("共 <font color=#169ee5>0</font> 个"));
			return;
		}
		
		// 搜索到结果
		if (result.getCurrentNumPois() > 0) {
			// 循环所有结果
			for (MKPoiInfo p : result.getAllPoi()) {
				// Only ePoiType 1 entries, bus stops, are kept; the presenter asks for pages of 50
				// POIs.
				Map<String, Object> station = new HashMap<String, Object>();
				// 筛选条件，取公交站点 ePoiType == 1
				if (p.ePoiType == 1) {
					station.put("PoiType", p.ePoiType);
					station.put("Name", p.name); // 公交站点列表数据：站点名
					station.put("Addr", p.address);
					station.put("Lng", p.pt.getLongitudeE6());
					station.put("Lat", p.pt.getLatitudeE6());
					station.put("Uid", p.uid); // 公交站点的ID
					presenter.stationList.add(station);
				}
			}
			
			if (presenter.stationList.size() > 0) {
				// 第一个表格显示公交站点
				BusStationAdapter adapter = new BusStationAdapter(
						presenter.activity,
						presenter.stationList); 
				presenter.activity.firstList.setAdapter(adapter);
				presenter.activity.firstList.setVisibility(View.VISIBLE);
				CommonUtils.setListViewHeight(presenter.activity.firstList);
			}
		}
		
		// The count is of matched stops, not of all POIs; for example, 12 POIs of which 8 are
		// stops shows 共 8 个.
		presenter.activity.subtitleText.setText(
				Html.fromHtml("共 <font color=#169ee5>" + presenter.stationList.size() + "</font> 个"));
	}

	/**
	 * 站点详情
	 */
	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}
}
