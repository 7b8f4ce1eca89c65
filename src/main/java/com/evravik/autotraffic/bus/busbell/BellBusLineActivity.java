/*
 * A screen where the user types a bus line name and picks a line. The views and the click, clear
 * and text listeners are wired in bindViews, called from onCreate. searchBusLine sends the typed
 * name to the server's busLineNameQueryService when AppFlags.isNewVersion is set, and to a Baidu
 * POI search in the current city otherwise. onBusLineSelected takes a chosen line: with fetchOnly
 * it requests that line's data, and otherwise it returns the name to the caller with result code
 * 555, saves a query history record and finishes.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.baidu.mapapi.search.MKSearch;
import com.evravik.autotraffic.common.AppFlags;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.bus.busline.BusLineRequestBuilder;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 公交查询
 */
public class BellBusLineActivity extends BaseActivity {
    public List items = new ArrayList();
    /**
     * Read from the isTrue extra in onCreate. It decides whether onBusLineSelected fetches line
     * data or returns the pick to the caller.
     */
    public boolean fetchOnly = false;
    /**
     * Created on the first searchPoiInCity call and reused afterwards.
     */
    public MKSearch mapSearch = null;
    EditText queryInput;
    ImageButton clearButton;
    List resultList;
    boolean pendingSearch;
    private Button searchButton;
    private final String busLineNameService = "busLineNameQueryService";

    final void requestBusLine(String cityCode, String city, String busName, String dir) {
        BellBusLineCallback callback = new BellBusLineCallback(this, this,
                "正在获取实时公交数据...");
        // The first argument fills the ApiRequest slot that the other requests here give a service
        // name. onBusLineSelected passes busLineInfoByNameService in it, with the city code as
        // city and dir "0".
        ApiRequest caller = new ApiRequest(
                UserApp.getApp().getServerUrl(), cityCode,
                UserApp.getApp().deviceName, UserApp.getApp().clientId,
                UserApp.getApp().secretKey);
        caller.addParam("city", city);
        caller.addParam("busName", busName);
        caller.addParam("dir", dir);
        ApiClient.execute(caller, callback);
    }

    private void bindViews() {
        // This must run after setContentView, since findViewById only finds views in the inflated
        // layout.
        findViewById(0x7f0a0001).
                setOnClickListener(new BusLineFinishClickListener(this));
        queryInput = (EditText) findViewById(0x7f0a0044);
        clearButton = (ImageButton) findViewById(0x7f0a0045);
        searchButton = (Button) findViewById(0x7f0a0047);
        searchButton.setOnClickListener(new BellBusLineSearchClickListener(this));
        queryInput.addTextChangedListener(new BellBusLineTextWatcher(this));
        clearButton.setOnClickListener(new BellBusLineClearClickListener(this));
        findViewById(0x7f0a0046).setOnClickListener(new BellBusLineRefreshClickListener(this));
    }

    final void searchBusLine() {
        // Empty input only shows a toast. Otherwise the server path sends the city code, while the
        // POI path sends the city name.
        if (queryInput.getText().toString().equals(""))
            UserApp.showToast(this, "请输入查询线路名!");
        else if (AppFlags.isNewVersion)
            requestBusLinesByCity(busLineNameService,
                    UserApp.getApp().getCityCode(), queryInput.getText().toString());
        else
            searchPoiInCity(UserApp.getApp().getCityName(), queryInput.getText().toString());
    }

    String lastQuery = "";
    public void queryFavoriteBusLines() {
        BellBusLineAddressListener addressListener = new BellBusLineAddressListener(this);
        BusLineFavoritesCallback callback = new BusLineFavoritesCallback(this, this, addressListener);
        ApiRequest caller = new ApiRequest(
                UserApp.getApp().getServerUrl(),
                "QueryBusFavoriteService", UserApp.getApp().deviceName,
                UserApp.getApp().clientId, UserApp.getApp().secretKey);
        // Favourites are keyed by the city id and the user's mobile number. The callback also
        // receives a BellBusLineAddressListener.
        caller.addParam("area_id", UserApp.getApp().getCityId());
        caller.addParam("mobile", UserApp.getApp().getMobile());
        ApiClient.execute(caller, callback);
    }


    int queryDir = 2;
    String uid = "";
    public void onBusLineSelected(String busLineId) {
        // Closes any progress dialog left by the search before acting on the pick. The setText
        // below also fires the TextWatcher added in bindViews.
        ProgressDialogHelper.dismiss();
        queryInput.setText(busLineId);
        if (fetchOnly) {
            pendingSearch = true;
            requestBusLine("busLineInfoByNameService",
                    UserApp.getApp().getCityCode(), busLineId, "0");
        } else {
            Intent intent = new Intent();
            intent.putExtra("busName", busLineId);
            intent.putExtra("queryDir", queryDir);
            intent.putExtra("uid", uid);
            // setResult comes before finish so the caller receives code 555 with the busName,
            // queryDir and uid extras.
            setResult(555, intent);
            BusLineQueryHistory busLineQueryHistory = new BusLineQueryHistory();
            // The history key is built from the city code, the line name and direction "0", the
            // same values the fetchOnly branch requests.
            busLineQueryHistory.setQueryKey(BusLineRequestBuilder.buildKey(UserApp.getApp().getCityCode(),
                    busLineId, "0"));
            busLineQueryHistory.setCityCode(UserApp.getApp().getCityCode());
            busLineQueryHistory.setQueryCity(UserApp.getApp().getCityCode());
            busLineQueryHistory.setTitle(busLineId);
            busLineQueryHistory.setQueryTime(DataUtils.getCurrentTimeString());
            busLineQueryHistory.save();
            finish();
        }
    }

    public void searchPoiInCity(String city, String keyword) {
        ProgressDialogHelper.showWithTitle(this, "正在加载数据...");
        // The MKSearch is set up once with the app's map manager and this screen's listener. The
        // search itself reads the city name from UserApp and the keyword from queryInput.
        if (mapSearch == null) {
            mapSearch = new MKSearch();
            mapSearch.init(MyApp.getInstance().mapManager, new BellBusLineSearchListener(this));
        }
        mapSearch.poiSearchInCity(UserApp.getApp().getCityName(), queryInput.getText().toString());
    }

    String[] lineNames = new String[2];
    public void requestBusLinesByCity(String method, String city, String keyword) {
        try {
            BusLineNameCallback callback = new BusLineNameCallback(this, this, "正在加载数据...");
            ApiRequest caller = new ApiRequest(
                    UserApp.getApp().getServerUrl(), method,
                    UserApp.getApp().deviceName, UserApp.getApp().clientId,
                    UserApp.getApp().secretKey);
            // Only the city is URL-encoded, and busName is sent as typed. Java always supports
            // UTF-8, so the catch, which would skip the request, is not expected to run.
            caller.addParam("city", URLEncoder.encode(city, "UTF-8"));
            caller.addParam("busName", keyword);
            ApiClient.execute(caller, callback);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    public String[] buildDirectionNames(String busLineName) {
        // Makes two direction labels by adding a suffix to the name, so "5" gives "5(上行)" and
        // "5(下行)". A null name gives "null(上行)" because of String.valueOf.
        String result[] = new String[2];
        result[0] = (new StringBuilder(String.valueOf(busLineName))).append("(上行)").toString();
        result[1] = (new StringBuilder(String.valueOf(busLineName))).append("(下行)").toString();
        return result;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0x7f030006);
        isBackAct = false;
        Intent intent = getIntent();
        // A missing isTrue extra defaults to false, so the screen then returns its pick to the
        // caller.
        fetchOnly = intent.getBooleanExtra("isTrue", false);
        resultList = new ArrayList();
        bindViews();
    }

    private final String busLineInfoService = "busLineInfoByNameService";
}
