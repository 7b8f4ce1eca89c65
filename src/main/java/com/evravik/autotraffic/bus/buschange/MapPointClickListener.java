/*
 * Handles a tap on one place in a result list. It hides the list and address bar, writes the
 * place's name and a "lng,lat" tag into the search box, and makes that place the map's only
 * marker, centred, with its popup open.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import com.evravik.autotraffic.R;

//地点条目的点击事件
class MapPointClickListener implements View.OnClickListener {
	final PoiResultAdapter owner;
	private final String label;
	private final Integer lngE6;
	private final Integer latE6;

	MapPointClickListener(PoiResultAdapter poiAdapter, String text,
			Integer lng, Integer lat) {
		this.owner = poiAdapter;

		label = text;
		lngE6 = lng;
		latE6 = lat;
	}

	@Override
	public void onClick(View v) {
		owner.activity.poiListView.setVisibility(View.GONE);
		owner.activity.addressBar.setVisibility(View.GONE);

		// 更新目的地
		owner.activity.searchEdit
				.removeTextChangedListener(owner.activity.searchWatcher);
		// The text watcher is detached just above and reattached below, so setting this text does
		// not fire it.
		owner.activity.searchEdit.setText(label);
		// Longitude comes first here, the same order PoiOverlay writes into its popup tag.
		owner.activity.searchEdit.setTag(lngE6 + "," + latE6);
		owner.activity.searchEdit
				.addTextChangedListener(owner.activity.searchWatcher);

		// 显示标记, 并将地图视图移动到此处
		final GeoPoint point = new GeoPoint(latE6, lngE6);
		final PoiOverlay poiOverlay = new PoiOverlay(owner.activity
				.getResources().getDrawable(R.drawable.station_poi),
				owner.activity, owner.activity.mapView);
		final OverlayItem item = new OverlayItem(point, "my_home", label);
		poiOverlay.addItem(item);
		// Clearing every overlay first leaves this marker as the only one on the map.
		owner.activity.mapView.getOverlays().clear();
		owner.activity.mapView.getOverlays().add(poiOverlay);
		owner.activity.mapView.refresh();
		owner.activity.mapView.getController().setCenter(item.getPoint());
		poiOverlay.showInfoPopup(item);
	}
}
