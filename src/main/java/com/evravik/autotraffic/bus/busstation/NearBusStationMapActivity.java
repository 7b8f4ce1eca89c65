/*
 * Map screen that marks the user's last location and the cached nearby bus stations. onCreate
 * finds the views, sets the zoom and listeners, and builds the overlay layer. Drawing happens in
 * showStations, which MapLoadListener calls once the map has loaded. The station list is
 * BusStationData.poiList, the same cache the query screen shows. Lifecycle events are forwarded to
 * the MapView, and GPS is turned on in onResume and off in onPause.
 */
package com.evravik.autotraffic.bus.busstation;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;

import java.util.ArrayList;
import java.util.List;

public class NearBusStationMapActivity extends BaseActivity {

    public MapView mapView;
    /**
     * Title set on the user's own overlay item; station items get nearbyTitle instead.
     */
    private final String myLocationTitle = "My_Location";
    private final String nearbyTitle = "Nearby_Station";
    private BusStationOverlay overlayLayer;
    /**
     * Raw list whose elements are MKPoiInfo; showStations casts each one when reading it.
     */
    private List stations = new ArrayList();
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private ImageButton locateButton;
    protected TextView titleText;
    ImageButton backButton;
    ImageButton refreshButton;

    private void bindListeners()
    {
        mapView.setDoubleClickZooming(true); // 设置双击缩放
        // The map starts three levels below the maximum, for example at 16 when the maximum is 19.
        mapView.getController().setZoom(mapView.getMaxZoomLevel() - 3);
        MapLoadListener mapListener = new MapLoadListener(this);
        // The listener is registered with the shared map manager, and its load-finished callback
        // triggers showStations.
        mapView.regMapViewListener(MyApp.getInstance().mapManager, mapListener);
        backButton.setOnClickListener(new BackClickListener(this));
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        locateButton.setOnClickListener(new LocateClickListener(this));
    }

    private void prepareState()
    {
    }

    final void showStations() {
        BDLocation location = MyApp.getInstance().getLastLocation();
        // Coordinates in degrees are scaled by 1e6 to the micro-degree integers that GeoPoint
        // uses.
        int longitude = (int) (location.getLongitude() * 1e6);
        int latitude = (int) (location.getLatitude() * 1e6);
        GeoPoint point = new GeoPoint(latitude, longitude);
        // In the snippet text, '|' separates the label from the current address.
        OverlayItem myLocation = new OverlayItem(point, myLocationTitle, "当前位置|" + MyApp.getInstance().getAddress());
        myLocation.setMarker(getResources().getDrawable(R.drawable.icon_marka));
        overlayLayer.addItem(myLocation);
        for (int i = 0; i < this.stations.size(); i++) {
            MKPoiInfo station = (MKPoiInfo) this.stations.get(i);
            OverlayItem item = new OverlayItem(station.pt, nearbyTitle, station.name
                    + "|距离" + station.postCode + "米");
            item.setMarker(getResources().getDrawable(R.drawable.iconbusstation));
            overlayLayer.addItem(item);
        }
        // Existing overlays are cleared so the map holds only this one layer. refresh then redraws
        // it, and the view animates to the user's position.
        mapView.getOverlays().clear();
        mapView.getOverlays().add(overlayLayer);
        mapView.refresh();
        mapView.getController().animateTo(point);
    }
    
    protected void initViews() {
        mapView = (MapView) findViewById(R.id.bmapView);
        backButton = (ImageButton) findViewById(R.id.back_button);
        refreshButton = (ImageButton) findViewById(R.id.refresh_button);
        zoomInButton = (ImageButton) findViewById(R.id.zoom_in_btn);
        zoomOutButton = (ImageButton) findViewById(R.id.zoom_out_btn);
        locateButton = (ImageButton) findViewById(R.id.locate_btn);
        titleText = (TextView) findViewById(R.id.map_title_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpark_mylocation);
        isBackAct = false;
        initViews();
        prepareState();
        bindListeners();
        // The overlay is built after bindListeners and before the station list is taken.
        // showStations needs both, so it relies on onCreate having finished.
        this.overlayLayer = new BusStationOverlay(getResources().getDrawable(R.drawable.icon_marka), this, mapView);
        stations = BusStationData.poiList;
    }

    @Override
    protected void onDestroy() {
        // The map view gets each lifecycle call alongside the activity's own; here it is released
        // before the base class finishes.
        mapView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        MyApp.getInstance().setGpsEnabled(false);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        MyApp.getInstance().setGpsEnabled(true);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
