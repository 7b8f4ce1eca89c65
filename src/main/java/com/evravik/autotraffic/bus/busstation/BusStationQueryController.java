/*
 * Drives the bus-station query screen once attachActivity hands it the activity. It wires the
 * screen's listeners and the nearby-history helper, then serves three paths. A typed name goes
 * through queryStations to a station list in a dialog. Picking a station, a nearby stop or a
 * marker popup calls queryBusLines, whose callback opens the result screen. onRefresh, reached
 * from RefreshHandler or a history recall, runs a nearby search around the last location.
 * queryBusLines uses only the context it is given, which lets the popup listener call it on a
 * fresh, unattached controller.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.historyRecord.RecallListener;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BusStationQueryController {
    /**
     * Message code that NearbyRefreshTask posts and RefreshHandler answers with onRefresh.
     * RefreshHandler tests the literal 10, so both must change together.
     */
    protected final int refreshMessage = 10;
    protected Timer timer = null;
    protected TimerTask refreshTask;
    /**
     * Created with the controller, so it binds to the looper of the constructing thread, and
     * onRefresh runs there.
     */
    protected Handler handler = new RefreshHandler(this);
    BusStationQueryActivity activity;
    MKSearch poiSearch = null;
    String selectedStationId;
    String selectedStationName;
    /**
     * Counts the entries with a non-empty desc in the last station list. StationListAdapter hides
     * every distance field when it is 0.
     */
    int nearbyStationCount = 0;
    public ListView stationListView;
    public NearbyHistoryHelper nearbyHelper = new NearbyHistoryHelper();

    final void selectStation(String stationName, String stationId) {
        activity.stationNameText.setText(null);
        activity.stationNameText.setText(stationName);
        queryBusLines(activity, UserApp.getApp().getCityId(),
                stationName, stationId);
    }

    private void searchNearbyStations() {
        BDLocation location = MyApp.getInstance().getLastLocation();
        // Without a location, no search starts. The hint only reports locating, and only while no
        // stops are listed.
        if (location == null) {
            if (BusStationData.poiList.size() == 0) {
                activity.nearbyHintText.setVisibility(View.VISIBLE);
                activity.nearbyHintText.setText("正在定位中...");
            }
        } else {
            if (BusStationData.poiList.size() == 0) {
                activity.nearbyHintText.setVisibility(View.VISIBLE);
                activity.nearbyHintText.setText("加载附近站点中...");
            }
            String areaName = UserApp.getApp().getCityName();
            String city = location.getCity();
            if (city != null) {
                // nearby stations are only shown when the located city is the selected one
                if (city.indexOf(areaName) < 0) {
                    activity.nearbyHintText.setVisibility(View.GONE);
                    nearbyHelper.historyLayout.setVisibility(View.GONE);
                } else {
                    // GeoPoint takes microdegrees, so latitude 31.2 becomes 31200000.
                    int x = (int) (location.getLatitude() * 1E6D);
                    int y = (int) (location.getLongitude() * 1E6D);
                    GeoPoint point = new GeoPoint(x, y);
                    poiSearch = new MKSearch();
                    poiSearch.init(MyApp.getInstance().mapManager,
                            new PoiSearchListener(this, location));
                    // Asks for up to 50 results within a 1000 m radius. The listener gets this
                    // location for its distance calculations.
                    poiSearch.setPoiPageCapacity(50);
                    poiSearch.poiSearchNearBy("公交", point, 1000);
                }
            }
        }
    }

    /**
     * Each control gets its listener here. The nearby layout finishes the activity and the history
     * layout opens city switching.
     */
    public void bindListeners() {
        activity.findViewById(R.id.button_busquery)
                .setLongClickable(true);
        activity.nearbyLayout
                .setOnClickListener(new BackClickListener2(this));
        activity.findViewById(R.id.bus_more_layout).setVisibility(View.GONE);
        activity.queryButton.setOnClickListener(new SearchClickListener(this));
        activity.searchLayout
                .setOnClickListener(new VagueSearchClickListener(this));
        activity.stationNameText
                .setOnEditorActionListener(new SearchEditorActionListener(this));
        activity.clearButton
                .setOnClickListener(new ClearInputClickListener(this));
        activity.historyLayout
                .setOnClickListener(new SwitchCityClickListener(this));
    }


    public void queryBusLines(Context context, String cityId,
                              String stationName, String stationId) {
        if ("".equals(stationName)) {
            UserApp.showToast(context, "请输入查询站点名！");
            return;
        }
        ApiCallback busstationCallback = new BusLineQueryCallback(this, context,
                "正在查询...", stationName, stationId, context);
        // The request names the service and carries the app's device name, client id and secret
        // key; area_id is the city id.
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "busLineByStationQueryService", UserApp.getApp().deviceName,
                UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.addParam("area_id", cityId);
        request.addParam("station_name", stationName);
        request.addParam("station_id", stationId);
        ApiClient.execute(request, busstationCallback);
    }

    /**
     * The activity field must be set before bindListeners and nearbyHelper.init, because both read
     * it.
     */
    public void attachActivity(BusStationQueryActivity activity) {
        this.activity = activity;
        bindListeners();
        RecallListener listener = new HistoryRecordClickListener(this);
        nearbyHelper.init(this.activity, listener);
    }

    /**
     * id is the city id, sent as area_id along with the name and the app's param1 as baidu_code.
     */
    public void queryStations(String name, String id) {
        if ("".equals(name)) {
            UserApp.showToast(activity, "请输入查询站点名！");
            return;
        }
        ApiCallback callback = new StationQueryCallback(this, activity, "正在查询站点...");
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "queryBusStationListService", UserApp.getApp().deviceName,
                UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.addParam("area_id", id);
        request.addParam("stName", name);
        request.addParam("baidu_code", UserApp.getApp().getParam1());
        ApiClient.execute(request, callback);
    }

    public void showStationDialog(List stationList) {
        View view = activity.getLayoutInflater().inflate(
                R.layout.reusable_dialog, null);
        stationListView = (ListView) view.findViewById(R.id.contain_gv);
        Dialog dialog = new Dialog(activity, R.style.dialog_theme);
        dialog.setContentView(view);
        ImageButton imageButton = (ImageButton) view
                .findViewById(R.id.dialog_back);
        TextView textView = (TextView) view.findViewById(R.id.dialog_title);
        imageButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        textView.setText("站点选择");
        // Counted before the adapter is set, so getView sees the count. For example, descs "200m",
        // "" and null give 1.
        nearbyStationCount = 0;
        for (int i = 0; i < stationList.size(); i++) {
            if (((Map) stationList.get(i)).get("desc") != null
                    && !((Map) stationList.get(i)).get("desc").equals("")) {
                nearbyStationCount += 1;
            }
        }
        StationListAdapter adapter = new StationListAdapter(this, stationList);
        stationListView.setAdapter(adapter);
        dialog.show();
        // The item listener stores the pick, dismisses this dialog and queries the station's
        // lines.
        stationListView.setOnItemClickListener(new StationItemClickListener2(this, dialog));
    }

    public void onRefresh() {
        searchNearbyStations();
    }

    /**
     * Cancels the timer, if any, and drops both references. PoiSearchListener calls it after each
     * successful nearby search.
     */
    protected void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask = null;
        }
    }
}
