/*
 * Handles map search callbacks for the bell detail screen in two stages. First, a POI search
 * result is scanned for a matching entry, and that entry's uid starts a bus line search. Then the
 * bus line result is turned into a list of station maps, stored in the activity's history and
 * passed to onStationsFound. The progress dialog stays open across both stages and is dismissed
 * when the chain ends, either with the station list or with a "not found" toast. Callbacks for
 * other search kinds do nothing.
 */
package com.evravik.autotraffic.bus.busbell;

import android.widget.Toast;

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
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询结果监听器 1.从POI结果中找出公交线路并查询详情 2.将线路上的站点列表交给界面展示
 * 
 */
class BellSearchListener implements MKSearchListener {
	final BellDetailActivity activity;

	BellSearchListener(BellDetailActivity _a) {
		activity = _a;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		ProgressDialogHelper.dismiss();
		if (iError != 0 || result == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		} else {
			// The count comes from the route's step count, and each index is read with getStation,
			// so the loop expects a station for every step.
			int size = result.getBusRoute().getNumSteps();
			// History is cleared first so that a repeated search replaces the previous station
			// list instead of appending to it.
			activity.history.clear();
			for (int i = 0; i < size; i++) {
				GeoPoint geo = result.getStation(i).getPoint();
				// Coordinates arrive as integers scaled by one million, so a latitudeE6 of
				// 31230000 becomes 31.23. "x" holds latitude and "y" holds longitude.
				double x = geo.getLatitudeE6() * 1.0 / 1E6;
				double y = geo.getLongitudeE6() * 1.0 / 1E6;
				Map<String, String> one = new HashMap<String, String>();
				one.put("station", result.getStation(i).getContent());
				one.put("x", String.valueOf(x));
				one.put("y", String.valueOf(y));
				activity.history.add(one);
			}
			activity.onStationsFound(activity.history);
		}
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
		// A nonzero error code or a null result goes straight to the failure toast.
		if (iError == 0 && result != null) {
			int poiInRes = result.getCurrentNumPois();
			MKPoiInfo tmpInfo = null;
			for (int i = 0; i < poiInRes; i++) {
				// Only the first POI whose ePoiType equals 2 is used, and the break ensures that
				// only one bus line search is issued.
				if (2 == result.getPoi(i).ePoiType) {
					tmpInfo = result.getPoi(i);
					MyApp.logDebug2("线路名：" + tmpInfo.name);
					activity.poiSearch.busLineSearch(UserApp.getApp().getCityName(), tmpInfo.uid);
					break;
				}
			}
			// The dialog is dismissed here only when no matching POI was found; on success it
			// stays open until onGetBusDetailResult dismisses it.
			if (tmpInfo == null) {
				ProgressDialogHelper.dismiss();
				Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			}
		} else {
			ProgressDialogHelper.dismiss();
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
	}
}
