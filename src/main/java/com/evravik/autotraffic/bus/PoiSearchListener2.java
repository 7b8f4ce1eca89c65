/*
 * Turns a Baidu POI search result into rows for the vague search screen; only onGetPoiResult does
 * anything, and every other callback is empty. It keeps POIs of type 2 only, trims each name at
 * its first '(' and drops case-insensitive duplicates. It then shows either the no-result layout
 * or a new SearchResultAdapter built from the rows and the presenter's queryType. In every path it
 * hides the progress bar and shows the clear button only while the search input has text.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PoiSearchListener2 implements MKSearchListener {
	final VagueSearchPresenter owner;

	PoiSearchListener2(VagueSearchPresenter vaguesearchpresenter) {
		super();
		owner = vaguesearchpresenter;
	}

	public void onGetAddrResult(MKAddrInfo mkaddrinfo, int i) {
	}

	public void onGetBusDetailResult(MKBusLineResult mkbuslineresult, int i) {
	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult mkdrivingrouteresult, int i) {
	}

	public void onGetPoiDetailSearchResult(int i, int j) {
	}

	public void onGetPoiResult(MKPoiResult mkpoiresult, int i, int j) {
		MKPoiResult result = mkpoiresult;
		// Only a j of 0 builds rows. Any other value just resets the progress bar and clear
		// button, and the no-result layout and list stay as they were.
		if (j == 0) {
			if (result == null) {
				owner.activity.progressBar.setVisibility(View.GONE);
				if (owner.activity.searchInput.getText().toString()
						.length() > 0)
					owner.activity.clearButton.setVisibility(View.VISIBLE);
				else
					owner.activity.clearButton.setVisibility(View.GONE);
			} else {
				List list = new ArrayList();
				// getAllPoi is read only when the result reports at least one POI. Otherwise the
				// list stays empty and the no-result layout is shown.
				if (result.getCurrentNumPois() > 0) {
					for (Iterator iterator = result.getAllPoi().iterator(); iterator
							.hasNext();) {
						MKPoiInfo mkpoiinfo = (MKPoiInfo) iterator.next();
						Map map = new HashMap();
						if (mkpoiinfo.ePoiType == 2) {
							String s1 = mkpoiinfo.name;
							if (mkpoiinfo.name != null
									&& mkpoiinfo.name.indexOf("(") > -1)
								s1 = mkpoiinfo.name.substring(0,
										mkpoiinfo.name.indexOf("("));
							// skip names already in the list
							boolean flag = false;
							Iterator iterator1;
							for (iterator1 = list.iterator(); iterator1
									.hasNext();)
								if (((String) ((Map) iterator1.next())
										.get("Name")).equalsIgnoreCase(s1)) {
									flag = true;
									break;
								}

							if (!flag) {
								map.put("PoiType", Integer
										.valueOf(mkpoiinfo.ePoiType));
								map.put("Name", s1);
								map.put("Addr", mkpoiinfo.address);
								// The Lat and Lng keys exist but stay null. Only PoiType, Name and
								// Addr carry data from the search.
								map.put("Lat", null);
								map.put("Lng", null);
								list.add(map);
							}
						}
					}

				}
				owner.activity.progressBar.setVisibility(View.GONE);
				if (owner.activity.searchInput.getText().toString()
						.length() > 0)
					owner.activity.clearButton.setVisibility(View.VISIBLE);
				else
					owner.activity.clearButton.setVisibility(View.GONE);
				if (list.size() == 0) {
					owner.activity.noResultLayout.setVisibility(View.VISIBLE);
					owner.activity.resultList.setVisibility(View.GONE);
				} else {
					owner.activity.noResultLayout.setVisibility(View.GONE);
					owner.activity.resultList.setVisibility(View.VISIBLE);
					// A fresh adapter replaces the previous one on every search that yields rows,
					// instead of updating its items.
					owner.adapter = new SearchResultAdapter(owner.activity,
							owner.toStringArray(list), list,
							owner.queryType);
					owner.activity.resultList.setAdapter(owner.adapter);
					owner.adapter.notifyDataSetChanged();
				}
			}
		} else {
			owner.activity.progressBar.setVisibility(View.GONE);
			if (owner.activity.searchInput.getText().toString().length() > 0)
				owner.activity.clearButton.setVisibility(View.VISIBLE);
			else
				owner.activity.clearButton.setVisibility(View.GONE);
		}
	}

	public void onGetShareUrlResult(MKShareUrlResult mkshareurlresult, int i,
			int j) {
	}

	public void onGetSuggestionResult(MKSuggestionResult mksuggestionresult,
			int i) {
	}

	public void onGetTransitRouteResult(
			MKTransitRouteResult mktransitrouteresult, int i) {
	}

	public void onGetWalkingRouteResult(
			MKWalkingRouteResult mkwalkingrouteresult, int i) {
	}
}
