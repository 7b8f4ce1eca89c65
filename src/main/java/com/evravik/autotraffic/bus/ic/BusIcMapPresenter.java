/*
 * Drives a Baidu map screen that shows IC card points of interest passed in through the launching
 * Intent, plus a marker at the device's last known location. attach must run first: it stores the
 * activity and runs setup. setup reads the intent extras, centers the map, builds the PoiOverlay
 * and wires the button listeners; the locate, zoom and info listeners all hold this presenter to
 * reach the activity and its map view. Each onResume switches GPS on and redraws every overlay
 * from poiList, onPause switches GPS off, and onDestroy releases the map view.
 */
package com.evravik.autotraffic.bus.ic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class BusIcMapPresenter {
    private Intent intent = null;
    /**
     * Coordinates as the raw strings from the intent extras, never parsed here;
     * IcActivityClickListener forwards them unchanged to BusIcActivity.
     */
    String lat;
    String lon;
    private String userId;
    /**
     * Zoom applied once in setup and again whenever showPoiList places at least one POI.
     */
    public int zoomLevel = 12;

    public StorageSizer helper = new StorageSizer();

    //poi相关
    public List poiList ;
    PoiOverlay poiOverlay = null;
    Timer timer = null;
    /**
     * Prefix of every POI marker title, followed by "|" and the list index, e.g. "icPoiItravel|3".
     */
    String poiTag = "icPoiItravel";
    String locationTag = "myCurLocation";

    public boolean flag = false;

    BusIcMapActivity activity;

    public List items = new ArrayList();

    /**
     * 生成覆盖物的图片
     */
    public static Bitmap captureView(View view) {
        // Measuring with UNSPECIFIED specs lets the view take its natural content size, and layout
        // then applies that size; this must happen before buildDrawingCache, since a view with no
        // size has nothing to cache.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Runs once from attach, so activity is already set; it must finish before onResume, because
     * showPoiList relies on the poiOverlay and mapView assigned here.
     */
    private void setup() {

        //页面状态标记
        UserApp.getApp().putCache("isActStopped", 1);

        Intent intent = activity.getIntent();
		poiList = (List) intent.getSerializableExtra("icPoiList");
		activity.mapView = (MapView) activity.findViewById(R.id.icMapView);
		// Initial center, shown until showPoiList recenters; degrees are scaled by 1E6 and cast to
		// int because GeoPoint takes integer microdegrees.
		GeoPoint gp = new GeoPoint((int) (Double.parseDouble("22.377185") * 1E6),
				(int) (Double.parseDouble("113.57237") * 1E6));
		activity.mapView.getController().setCenter(gp);
		activity.mapView.getController().setZoom(zoomLevel);

		// A single overlay instance is reused; showPoiList empties and refills it on every resume.
		poiOverlay = new PoiOverlay(activity.getResources().getDrawable(R.drawable.ic_bus_map), activity, activity.mapView);

        this.intent = activity.getIntent();
        // userId holds whatever getCityId returns.
        userId = UserApp.getApp().getCityId();
        this.lat = intent.getStringExtra("lat");
        this.lon = intent.getStringExtra("lon");

        activity.backButton.setOnClickListener(new BackClickListener(activity));
        IcActivityClickListener bmtClickListener = new IcActivityClickListener(this);
        activity.infoImage.setOnClickListener(bmtClickListener);
        activity.infoLayout.setOnClickListener(bmtClickListener);
        activity.locateButton.setOnClickListener(new LocateClickListener(this));
        activity.zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        activity.zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
    }

    /**
     * Pans with animation to the last fix from MyApp, e.g. latitude 22.5 becomes 22500000; with no
     * fix it only shows a failure toast and leaves the map as it is.
     */
    public void centerOnLocation() {
        // 手动回到中心
        BDLocation loc = MyApp.getInstance().getLastLocation();
        if (loc == null) {
            MyApp.showGlobalLongToast("定位失败");
        } else {
            int latitude = (int) (loc.getLatitude() * 1e6);
            int longitude = (int) (loc.getLongitude() * 1e6);
            GeoPoint newG = new GeoPoint(latitude, longitude);
            activity.mapView.getController().animateTo(newG);
        }
    }

    // 设置附近POI图标
    public void showPoiList(List poi) {

        //页面状态标记
        if ((Integer) UserApp.getApp().getCacheObject("isActStopped") == 0) {
            // The page is flagged with 0, so nothing is redrawn.
            return;
        }

        if (activity.mapView.getOverlays() == null) {
            return;
        }

        // 添加myLocation图标
        poiOverlay.removeAll();
        // The POI items and every overlay on the map are removed first, so repeated calls (one per
        // onResume) never stack duplicate markers.
        activity.mapView.getOverlays().clear();

        // With a last fix, a my-location overlay is added and the map is centered on it; with
        // none, the map keeps its current center.
        BDLocation loc = MyApp.getInstance().getLastLocation();
        if (loc == null) { } else {
            if (MyApp.getInstance().getLastLocation() != null) {
                double lon = loc.getLongitude();
                double lat = loc.getLatitude();

                MyLocationOverlay myLocation = new MyLocationOverlay(activity.mapView);
                LocationData locData = new LocationData();
                locData.latitude = lat;
                locData.longitude = lon;
                locData.direction = 2.0f;
                myLocation.setData(locData);

                activity.mapView.getOverlays().add(myLocation);
                activity.mapView.refresh();
                GeoPoint p = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));
                activity.mapView.getController().setCenter(p);

            } else {
                MyApp.showGlobalLongToast("定位失败");
            }
        }

        // MapView添加poi
        GeoPoint former = null;
        // Rows whose lat or lon is null, empty or the text "null" are skipped; the rest go through
        // Double.parseDouble, which throws on any other non-numeric text.
        for (int i = 0; i < poi.size(); i++) {
            Map poiItem = (Map) poi.get(i);
            String name = (String) poiItem.get("poi_name");
            String poi_lon = (String) poiItem.get("lon");
            String poi_lat = (String) poiItem.get("lat");
            String poi_phone = (String) poiItem.get("poi_phone");
            if (poi_lon == null || poi_lon.equals("") || poi_lon.equals("null")
                    || poi_lat == null || poi_lat.equals("") || poi_lat.equals("null")) {
            } else {
                double lon_poi = Double.parseDouble(poi_lon);
                double lat_poi = Double.parseDouble(poi_lat);
                // former ends up as the last valid POI, which is where the map is centered after
                // the loop.
                former = new GeoPoint((int) (lat_poi * 1e6), (int) (lon_poi * 1e6));
                // The snippet packs phone, longitude and latitude as "phone|lon|lat";
                // PoiOverlay.onTap splits it on "|" and takes the first field as the number to
                // dial.
                OverlayItem item = new OverlayItem(former, poiTag + "|" + i, poi_phone + "|" + lon_poi + "|" + lat_poi);
                // 定制气泡的样式
                View bubbleLayout = activity.getLayoutInflater().inflate(R.layout.ic_item_list, null);
                TextView title = (TextView) bubbleLayout.findViewById(R.id.icMarkerName);
                title.setText(name);

                TextView call = (TextView) bubbleLayout.findViewById(R.id.icMarkerCallName);
                ImageButton callBtn = (ImageButton) bubbleLayout.findViewById(R.id.icMarkerCallButton);
                // The call label and call button are shown only for a non-empty phone string.
                if (poi_phone.equals("")) {
                    callBtn.setVisibility(View.GONE);
                    call.setVisibility(View.GONE);
                } else {
                    callBtn.setVisibility(View.VISIBLE);
                    call.setVisibility(View.VISIBLE);
                }

                // The inflated bubble is turned into a bitmap and becomes the item's marker, so
                // the name and call controls are drawn onto the map as an image, not as live
                // views.
                Bitmap bitmap = captureView(bubbleLayout);
                item.setMarker(new BitmapDrawable(activity.getResources(), bitmap));
                poiOverlay.addItem(item);
            }
        }
        // 最后一个有效POI的位置
        if (former != null) {
            // Centering on the last POI replaces the my-location center set earlier in this
            // method.
            activity.mapView.getController().setCenter(former);
            activity.mapView.getController().setZoom(zoomLevel);
        }
        activity.mapView.getOverlays().add(poiOverlay);
        activity.mapView.refresh();
    }

    /**
     * Must be called before any lifecycle method, since each of them dereferences activity.
     */
    public void attach(BusIcMapActivity activity) {
        this.activity = activity;
        setup();
    }

    /**
     * Re-enables GPS and redraws from poiList each time the screen returns to the foreground.
     */
    public void onResume() {
        activity.mapView.onResume();
        MyApp.getInstance().setGpsEnabled(true);
        showPoiList(poiList);
    }

    public void onPause() {
        MyApp.getInstance().setGpsEnabled(false);
    }

    public void onDestroy() {
        activity.mapView.destroy();
    }
}
