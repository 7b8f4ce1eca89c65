/*
 * A map layer of station markers that shows a popup bubble when a marker is tapped and hides it
 * when the map is tapped elsewhere. onTap(int) records the tapped index in selectedIndex before
 * showing the bubble. PopupStationClickListener reads that index when the bubble is clicked to
 * choose which stop to query, and one inflated popup view is reused for every marker.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import com.evravik.autotraffic.R;

/**
 * 地图上的公交站点图层，点击站点弹出气泡
 */
public class StationOverlay extends 
		com.evravik.autotraffic.common.map.overlay.StationOverlay {
	private IWhereMapActivity activity;
	private PopupOverlay popup;
	private View popupView = null;
	/**
	 * -1 until a marker is tapped; hiding the popup does not reset it.
	 */
	int selectedIndex = -1;
	
	public StationOverlay(Drawable marker, IWhereMapActivity activity, MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
		
		this.popupView = activity.getLayoutInflater().inflate(R.layout.station_popup, null);
		this.popup = new PopupOverlay(mapView, new PopupStationClickListener(this, activity));
	}

	protected void showItemPopup(OverlayItem lastFocusedItem) {
		// The snippet must look like "line1|line2": an empty snippet leaves the previous texts in
		// the reused view, and a non-empty one without '|' makes arr[1] throw
		// ArrayIndexOutOfBoundsException.
		if (lastFocusedItem.getSnippet().length() > 0) {
			TextView textViewName = (TextView) popupView.findViewById(R.id.title);
			
			TextView textViewGo = (TextView) popupView.findViewById(R.id.name);
			
			// 分析数据，格式为 "第一行|第二行"
			String[] arr = lastFocusedItem.getSnippet().split("\\|");
			
			textViewName.setText(arr[0]);
			textViewGo.setText(arr[1]);
		}
		popup.showPopup(popupView, lastFocusedItem.getPoint(), 50);
	}

	@Override
	protected boolean onTap(int index) {
		// Recorded before the popup is shown, so a bubble click always sees the index of the
		// marker it belongs to.
		selectedIndex = index;
		showItemPopup(getItem(index));
		super.onTap(index);
		return false;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// 点击其他位置就隐藏气泡
		if (popup != null) {
			popup.hidePop();
		}
		super.onTap(pt, mapView);
		return false;
	}
}
