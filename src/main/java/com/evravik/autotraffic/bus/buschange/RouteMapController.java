/*
 * Runs the transit route map screen of BusChangeRouteMapActivity. initMap must run first, with
 * mapView already set: it stores the activity, reads the route from the intent extras, wires the
 * buttons and draws MyApp's existing transitRoutePlan, so no search happens here. Click listeners
 * in this package hold the controller and use its package-visible fields. The zoom and locate
 * listeners move mapView, the bottom bar switches to BusChangeRouteActivity, and the map layout
 * opens the popup whose text BusChangeMapRouteSource supplies.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.PopupMenuHelper;
import com.evravik.autotraffic.main.MyApp;

public class RouteMapController
{

    /**
     * Set by initMap; every listener reaches the screen's views through it.
     */
    BusChangeRouteMapActivity activity;
    /**
     * Not assigned in this class, yet initMap and the map listeners use it, so it must be set
     * before initMap runs.
     */
    MapView mapView = null; // 地图View控件
    String startName = "";
    String endName = "";
    String tip = "";
    /**
     * Filled from the "tip" extra and read by BusChangeMapRouteSource.getSummary.
     */
    String shareText;
    private String cityName;
    /**
     * Route ends in the integer GeoPoint scale (degrees times 1E6, as in LocateClickListener).
     * They are -1 until initMap reads extras, and 0 for a key the extras lack.
     */
    int startLat = -1;
    int startLng = -1;
    int endLat = -1;
    int endLng = -1;
    /**
     * Built only when extras exist; while it is null, initMap skips the final re-centring.
     */
    private GeoPoint startPoint = null;
    private PopupMenuHelper popupHelper = new PopupMenuHelper();
    private View popupView = null;
    /**
     * Created by the first showPopup and reused afterwards.
     */
    protected PopupWindow popupWindow;


    /**
     * 初始化控件
     */
    private void initButtons()
    {

        activity.titleText.setText("换乘");

        activity.titleText.setFocusable(true);

        // Tapping the root layout finishes the activity through CloseMapClickListener.
        activity.rootLayout.setVisibility(View.VISIBLE);
        activity.rootLayout
                .setOnClickListener(new CloseMapClickListener(this));


        // 切换到列表模式
        OpenRouteActivityClickListener openRouteListener = new OpenRouteActivityClickListener(this);
        activity.bottomLayout.setOnClickListener(openRouteListener);

        // locateIcon shares the list-mode listener, so it also opens BusChangeRouteActivity;
        // locating is bound to locateButton instead.
        activity.locateIcon
                .setOnClickListener(openRouteListener);

        activity.zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        activity.zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        activity.locateButton.setOnClickListener(new LocateClickListener(this));

        activity.mapLayout.setVisibility(View.VISIBLE);
        activity.mapLayout
                .setBackgroundResource(R.drawable.custom_route_sms_share_bg);

        // The map layout, shown with the share background, opens the popup.
        activity.mapLayout.setOnClickListener(new ShowPopupClickListener(this));

    }

    public void showPopup()
    {

        // The popup and its view are inflated only once; later calls just show them again.
        if (popupWindow == null) {
            // 一个自定义的布局，作为显示的内容
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.online_route_match_more_lay,
                    null);
            // 创建PopupWindow对象，宽高包裹内容
            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A PopupWindow needs a background drawable before outside touches and the back key
            // can dismiss it, so an empty BitmapDrawable is set.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 非PopupWindow区域是否可触摸
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        if (popupWindow != null && popupView != null) {
            // 获取windows上的默认显示对象
            Display d = activity.getWindowManager().getDefaultDisplay();
            // 让popupWindow出现在特定控件的下面，x方向偏移屏幕宽度，y方向没有偏移
            popupWindow.showAsDropDown(activity.findViewById(R.id.search),
                    d.getWidth(), 0);

            // 设置菜单项监听和数据
            BusChangeMapRouteSource src = new BusChangeMapRouteSource(this);
            // A fresh source is bound on each showing, so the favourite and summary use the
            // controller's fields as they are now.
            popupHelper.bindViews(activity, popupView, popupWindow, src);

            // 隐藏不需要的项目
            popupView.findViewById(R.id.syco).setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the activity is stored before initButtons reads its views, and overlays are
     * cleared and added before refresh makes them visible.
     */
    public void initMap(BusChangeRouteMapActivity activity)
    {
        this.activity = activity;

        // 获取传递过来的值
        Bundle extras = this.activity.getIntent().getExtras();
        // Without extras the names stay empty, the coordinates stay -1 and no start point is made.
        if (extras != null) {
            startName = extras.getString("start");
            endName = extras.getString("end");
            tip = extras.getString("tip");
            // shareText takes the same "tip" value as tip.
            shareText = extras.getString("tip");
            cityName = extras.getString("cityName");
            startLat = extras.getInt("startLat");
            startLng = extras.getInt("startLng");
            endLat = extras.getInt("endLat");
            endLng = extras.getInt("endLng");
            startPoint = new GeoPoint(startLat, startLng);
        }

        // 初始化控件，绑定事件
        initButtons();

        // The map starts at zoom level 13; the zoom listeners step from there one level at a time.
        mapView.getController().enableClick(true);
        mapView.getController().setZoom(13);
        mapView.setDoubleClickZooming(true);

        // 清除之前的覆盖物
        mapView.getOverlays().clear();

        // 创建换乘结果图层
        TransitOverlay transitOverlay = new TransitOverlay(this.activity,
                mapView);

        // 将已有的路线规划结果绑定到地图中
        transitOverlay.setData(MyApp.getInstance().transitRoutePlan);

        // 添加到地图中
        mapView.getOverlays().add(transitOverlay);

        // Only a fix with non-negative longitude and latitude gets a location overlay; with no
        // fix yet, both count as -1.
        BDLocation myLocation = MyApp.getInstance().getLastLocation();

        double longitude = myLocation == null ? -1 : myLocation.getLongitude();
        double latitude = myLocation == null ? -1 : myLocation.getLatitude();

        if ((longitude >= 0) && (latitude >= 0)) {

            // 添加定位图层
            MyLocationOverlay myLocationOverlay = new MyLocationOverlay(mapView);
            LocationData locData = new LocationData();

            locData.latitude = latitude;
            locData.longitude = longitude;
            // The heading is fixed at 2.0 rather than taken from the fix.
            locData.direction = 2.0f;
            myLocationOverlay.setData(locData);
            mapView.getOverlays().add(myLocationOverlay);
        }


        // 执行刷新使图层生效
        mapView.refresh();

        // 移动到起始位置
        if (startPoint != null) {
            // The centre is set without animation, unlike LocateClickListener's animateTo.
            mapView.getController().setCenter(startPoint);
        }
    }
}
