/*
 * Search screen for bus stations in the chosen city that also lists stations near the user's last
 * location. onCreate shows the bus tab bar, finds the views and hands the activity to a
 * BusStationQueryController, which holds the query calls, the nearby helper and the refresh timer.
 * onResume updates the city title, decides whether the nearby list applies and restarts a 3-second
 * timer, which onDestroy cancels. Station picks come back through onActivityResult, and horizontal
 * flings switch the main tab to the line or change search.
 */
package com.evravik.autotraffic.bus.busstation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.BusTabBar;
import com.evravik.autotraffic.bus.buschange.BusChangeQueryActivity;
import com.evravik.autotraffic.bus.busline.BusLineQueryActivity;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

import java.util.Timer;

public class BusStationQueryActivity extends BaseActivity {

    public RelativeLayout searchLayout;
    public Button queryButton;
    public ImageButton clearButton;
    public RelativeLayout nearbyLayout;
    /**
     * Holds the station name picked on the picker screen; its text is what the station query
     * sends.
     */
    TextView stationNameText;
    public ListView resultList;
    protected RelativeLayout historyLayout;
    protected TextView nearbyHintText;
    private TextView cityText;

    public BusStationQueryController stationHelper = new BusStationQueryController();
    public boolean autoRefresh = true;

    private void initViews()
    {
        searchLayout = (RelativeLayout)findViewById(R.id.search_layout);
        resultList = (ListView)findViewById(R.id.station_result_list);
        queryButton = (Button)findViewById(R.id.query_button);
        clearButton = (ImageButton)findViewById(R.id.query_clear_button);
        stationNameText = (TextView)findViewById(R.id.station_name_text);
        nearbyLayout = (RelativeLayout)findViewById(R.id.nearby_layout);
        nearbyLayout.setVisibility(View.GONE);
        cityText = (TextView)findViewById(R.id.title_text);
        historyLayout = (RelativeLayout)findViewById(R.id.history_layout);
        nearbyHintText = (TextView)findViewById(R.id.nearby_hint_text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Without a result Intent there is nothing to read, so every request code is ignored.
        if (data == null)
            return;
        switch (requestCode)
        {
            case 104:
                // No stationId means only a name was chosen, so stations matching that name are
                // searched. With an id, the lines serving that station are fetched directly.
                if (data.getStringExtra("stationId") == null) {
                    String stationName = data.getStringExtra("stationName");
                    stationNameText.setText(stationName);
                    stationHelper.queryStations(stationNameText.getText().toString(), UserApp.getApp().getCityId());
                }
                else {
                    String stationId = data.getStringExtra("stationId");
                    String stationName = data.getStringExtra("stationName");
                    stationNameText.setText(stationName);
                    stationHelper.queryBusLines(this, UserApp.getApp().getCityId(), stationName, stationId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open result list and leaves the screen only when the list is
        // already hidden.
        if(resultList.isShown())
            resultList.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busstation_search);
        BusTabBar.show(this, 2);
        initViews();
        // Called after initViews, so the view fields are set when the controller receives the
        // activity.
        stationHelper.attachActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelTimer runs after super.onDestroy to stop the periodic nearby refresh that onResume
        // started.
        stationHelper.cancelTimer();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        Intent intent = null;
        // A fling counts as a sideways swipe when it moves more than 50 px horizontally and less
        // than 150 px vertically. For example, x going from 100 to 180 while y changes by 20 is a
        // rightward swipe and opens line search.
        if (e2.getX() - e1.getX() > 50.0F && Math.abs(e1.getY() - e2.getY()) < 150.0F
                && Math.abs(velocityX) > 0.0F) {
            // busIntent is set before the tabs are cleared and added again, and then A_TAB is
            // selected.
            MainActivity act = (MainActivity)UserApp.getApp().getContext();
            intent = new Intent(act, BusLineQueryActivity.class);
            act.busIntent = intent;
            act.tabHost.clearAllTabs();
            act.addTabs(act.tabHost);
            act.tabHost.setCurrentTabByTag("A_TAB");
            return true;
        }
        // The mirror case, a leftward swipe, opens BusChangeQueryActivity the same way.
        if (e1.getX() - e2.getX() > 50.0F && Math.abs(e1.getY() - e2.getY()) < 150.0F
                && Math.abs(velocityX) > 0.0F) {
            MainActivity act = (MainActivity)UserApp.getApp().getContext();
            intent = new Intent(act, BusChangeQueryActivity.class);
            act.busIntent = intent;
            act.tabHost.clearAllTabs();
            act.addTabs(act.tabHost);
            act.tabHost.setCurrentTabByTag("A_TAB");
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cityText.setText(MyApp.getInstance().appName + " · " + UserApp.getApp().getCityName());
        if (MyApp.getInstance().getLastLocation() != null)
        {
            BDLocation location = MyApp.getInstance().getLastLocation();
            String targetCityName = UserApp.getApp().getCityName();
            String locationCityName = location.getCity();
            // If the fix lies in another city, meaning its city name does not contain the selected
            // name, nearby stations do not apply and their hint and list are hidden. A null city
            // name falls through to the nearby logic.
            if (locationCityName != null && locationCityName.indexOf(targetCityName) < 0) {
                nearbyHintText.setVisibility(View.GONE);
                stationHelper.nearbyHelper.historyLayout.setVisibility(View.GONE);
            }
            else
            {
                // The first fix is stored as the reference point for the cached nearby stations.
                if (BusStationData.location == null)
                    BusStationData.location = location;
                else
                {
                    // Degrees are scaled by 1e6 to the integer micro-degrees that GeoPoint takes;
                    // for example, 31.2304 becomes 31230400.
                    int lat1 = (int)(location.getLatitude() * 1e6);
                    int lng1 = (int)(location.getLongitude() * 1e6);
                    int lat2 = (int)(BusStationData.location.getLatitude() * 1e6);
                    int lng2 = (int)(BusStationData.location.getLongitude() * 1e6);
                    // A move of more than 200 metres replaces the reference point and shows a
                    // loading hint. A smaller move redisplays the cached poiList if it has
                    // entries.
                    if (DistanceUtil.getDistance(new GeoPoint(lat1, lng1), new GeoPoint(lat2, lng2)) > 200.0)
                    {
                        BusStationData.location = location;
                        nearbyHintText.setVisibility(View.VISIBLE);
                        nearbyHintText.setText("加载附近站点中...");
                    }
                    else {
                        if (BusStationData.poiList.size() > 0) {
                            stationHelper.nearbyHelper.refreshHistoryList(BusStationData.poiList);
                        }
                    }
                }
            }
        }
        // Any earlier timer is cancelled first, so a resume never leaves two refresh loops
        // running.
        if (stationHelper.timer != null)
            stationHelper.timer.cancel();
        stationHelper.refreshTask = new NearbyRefreshTask(this); //避免重复使用Task，无法再执行
        stationHelper.timer = new Timer();
        // The first run is immediate (delay 0), and later runs follow every 3000 ms.
        stationHelper.timer.schedule(stationHelper.refreshTask, 0, 3000);
    }

}
