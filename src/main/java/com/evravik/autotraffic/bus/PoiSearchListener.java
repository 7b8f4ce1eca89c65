/*
 * Receives map SDK place-search results for the vague search screen and turns them into list rows.
 * From each returned POI it keeps types 0, 1 and 3 only. Each kept POI becomes a map with keys
 * PoiType, Name, Addr, Lat and Lng, and the list is given to a new SearchResultAdapter along with
 * presenter.toStringArray. On every result it hides the progress bar and shows the clear button
 * only when the search box holds text. It switches to the no-result layout when nothing survives
 * the filter.
 */
package com.evravik.autotraffic.bus;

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
import com.evravik.autotraffic.main.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PoiSearchListener implements MKSearchListener {
	final VagueSearchPresenter presenter;

	PoiSearchListener(VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Only onGetPoiResult does work; every other callback of the listener interface is left empty.
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo location, int error) {

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult busResult, int error) {

	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// An error code of 0 with a result object counts as success; anything else only resets the
		// progress bar and clear button and leaves the current list as it is.
		if (error == 0 && result != null) {
			List resList = new ArrayList();
			resList.clear();

			if (result.getCurrentNumPois() > 0) {
				for (Object element : result.getAllPoi()) {
					Map item = new HashMap();
					MKPoiInfo aPoi = (MKPoiInfo) element;
					// Other POI types are dropped, so a page containing only such POIs ends in the
					// no-result layout.
					if (aPoi.ePoiType != 0 && aPoi.ePoiType != 1
							&& aPoi.ePoiType != 3) {
						continue;
					}
					// 格式化地点搜索结果
					MyApp.logDebug2("poi\u8be6\u60c5\uff1a" + aPoi.name + "," + aPoi.address);
					String address = aPoi.name;
					// Type 1 and type 3 names get a fixed suffix; type 0 keeps the bare name.
					if (aPoi.ePoiType == 1) {
						address = address + "(\u516c\u4ea4\u7ad9)";
					} else if (aPoi.ePoiType == 3) {
						address = address + "(\u5730\u94c1\u7ad9)";
					}

					// These keys are what toStringArray reads: Name, Addr and PoiType. Lat and Lng
					// travel with the row.
					item.put("PoiType", aPoi.ePoiType);
					item.put("Name", address);
					item.put("Addr", aPoi.address);
					// Coordinates are stored as integer microdegrees; for example, a latitude of
					// 39.9 degrees becomes 39900000.
					item.put("Lat", aPoi.pt.getLatitudeE6());
					item.put("Lng", aPoi.pt.getLongitudeE6());
					resList.add(item);
				}
			}
			this.presenter.activity.progressBar.setVisibility(View.GONE);
			if (this.presenter.activity.searchInput.getText().toString()
					.length() > 0) {
				this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				this.presenter.activity.clearButton.setVisibility(View.GONE);
			}
			if (resList.size() == 0) {
				this.presenter.activity.noResultLayout
						.setVisibility(View.VISIBLE);
				this.presenter.activity.resultList.setVisibility(View.GONE);
			} else {
				this.presenter.activity.noResultLayout.setVisibility(View.GONE);
				this.presenter.activity.resultList.setVisibility(View.VISIBLE);
				// The adapter is rebuilt from scratch on each result rather than updated, and
				// stored on the presenter so later code sees the current one.
				presenter.adapter = new SearchResultAdapter(presenter.activity, presenter.toStringArray(resList), resList,
						presenter.queryType);
				this.presenter.activity.resultList.setAdapter(presenter.adapter);
				presenter.adapter.notifyDataSetChanged();
			}
		} else {
			this.presenter.activity.progressBar.setVisibility(View.GONE);
			if (this.presenter.activity.searchInput.getText().toString()
					.length() > 0) {
				this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				this.presenter.activity.clearButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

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
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
	}

}
