/*
 * Receives the nearby POI search for the station screen and turns the results into tappable map
 * markers. POIs with ePoiType 1 are kept. Each kept POI becomes an OverlayItem whose marker is a
 * bitmap of a layout showing its name, and all of them go into one StationOverlay on the map. The
 * other search callbacks are empty.
 */
package com.evravik.autotraffic.common.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.OverlayItem;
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
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

class StationSearchListener implements MKSearchListener {
	final SelectNearbyStationActivity activity;

	StationSearchListener(SelectNearbyStationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
		// Dismissed before any check, so the dialog from searchNearbyStations closes on every
		// outcome.
		ProgressDialogHelper.dismiss();
		// arg2 is the error code; a non-zero code or a null result shows a toast and adds nothing
		// to the map.
		if (arg2 != 0 || arg0 == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		// 遍历所有poi，只保留ePoiType为1的poi
		if (arg0.getCurrentNumPois() > 0) {
			// Only the current page is read, which holds at most 50 POIs as set through
			// setPoiPageCapacity.
			for (int j = 0; j < arg0.getCurrentNumPois(); j++) {
				MKPoiInfo poi = arg0.getPoi(j);
				if (poi.ePoiType == 1) {
					MyApp.logDebug2("poi详情：" + poi.name + "," + poi.address);
					pois.add(poi);
				}
			}
		}
		// When no POI passes the filter, nothing is added and no message is shown.
		if (pois.size() > 0) {
			StationOverlay stationOverlay = new StationOverlay(activity.getResources().getDrawable(R.drawable.icon_marka),
					activity, activity.mapView);
			for (MKPoiInfo poi : pois) {
				View view = activity.getLayoutInflater().inflate(R.layout.layout_marker, null);
				((TextView) view.findViewById(R.id.layoutbtnshowcaption)).setText(poi.name);
				// Each marker is a freshly inflated layout rendered to a bitmap, so each station
				// shows its own name in place of the icon_marka drawable.
				Bitmap bitmap = SelectNearbyStationActivity.viewToBitmap(view);
				Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
				// Title and snippet are the POI name and address; StationOverlay returns the title
				// as key.
				OverlayItem overlayitem = new OverlayItem(poi.pt, poi.name, poi.address);
				overlayitem.setMarker(drawable);
				stationOverlay.addItem(overlayitem);
			}
			// All stations share one overlay appended to the map's overlays; refresh redraws the
			// map before it animates to the first kept POI.
			activity.mapView.getOverlays().add(stationOverlay);
			activity.mapView.refresh();
			// 把第一个站点移到中心
			activity.mapView.getController().animateTo(pois.get(0).pt);
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

	}
}
