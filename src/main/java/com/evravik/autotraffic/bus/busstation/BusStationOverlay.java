/*
 * Map overlay of station markers that shows a popup for the tapped marker. A tap on a marker
 * records its index and fills the popup from the marker's snippet, and a tap elsewhere on the map
 * hides the popup. Clicks on the popup go to BusStationPopupClickListener, which reads
 * selectedIndex to pick the station.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.map.overlay.StationOverlay;

public class BusStationOverlay extends StationOverlay {

    private PopupOverlay popupOverlay;
    private Activity activity;
    private View popupView = null;
    /**
     * Index of the last tapped marker. It is -1 until a marker is tapped and is not reset when the
     * popup is hidden.
     */
    int selectedIndex = -1;


    public BusStationOverlay(Drawable marker, Activity activity,
                             MapView mapView) {
        super(marker, mapView);
        this.activity = activity;
        popupView = this.activity.getLayoutInflater().inflate(
                R.layout.busstation_popup_include, null);
        popupOverlay = new PopupOverlay(mapView,
                new BusStationPopupClickListener(this, activity));
    }

    protected void showItemPopup(OverlayItem item) {
        // An empty snippet skips the text update, so the popup keeps the texts of the previously
        // shown item.
        if (item.getSnippet().length() > 0) {
            TextView title = (TextView) popupView.findViewById(R.id.title);
            TextView snippet = (TextView) popupView.findViewById(R.id.fav_station_name);
            // snippet format: "title|text"
            String[] text = item.getSnippet().split("\\|");
            title.setText(text[0]);
            snippet.setText(text[1]);
        }
        popupOverlay.showPopup(popupView, item.getPoint(), 50);
    }

    @Override
    protected boolean onTap(int index) {
        // Set before the popup shows, so a click on the popup refers to this marker.
        selectedIndex = index;
        showItemPopup(getItem(index));
        super.onTap(index);
        return false;
    }

    @Override
    public boolean onTap(GeoPoint pt, MapView mMapView) {
        if (popupOverlay != null) {
            popupOverlay.hidePop();
        }
        super.onTap(pt, mMapView);
        return false;
    }


}
