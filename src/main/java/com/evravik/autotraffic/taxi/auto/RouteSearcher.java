/*
 * Turns the start and destination texts of TaxiAutoCallMapActivity into map points and then into a
 * driving route request. resolveInput either builds a single candidate from coordinates kept in an
 * input's tag or starts a Baidu POI search in the city. onStartPoiResult and onEndPoiResult keep
 * up to 30 hits. resolveStart and resolveEnd then take the single match or open a choice dialog.
 * The start is resolved first, and a single start match chains into resolving the destination.
 * Once the destination is fixed, planRoute saves the texts and points and starts a driving search.
 * The one MKSearch is re-initialised with a new listener before each POI or driving search.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.AlertDialog;
import android.widget.EditText;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public class RouteSearcher {
        /**
         * Single search client shared by POI and driving searches; init binds the listener for the
         * next request.
         */
        private MKSearch search;
        /**
         * Start candidates. A POI search fills the list with at most 30 entries, and the tag path
         * replaces it with a new one-item list.
         */
        public List<MKPoiInfo> startPois = new ArrayList<MKPoiInfo>();
        public List<MKPoiInfo> endPois = new ArrayList<MKPoiInfo>();
        TaxiAutoCallMapActivity activity;
        /**
         * Chosen start candidate. resolveEnd reads its pt, so it must be set before the
         * destination resolves.
         */
        MKPoiInfo startPoi;
        MKPoiInfo endPoi;
        /**
         * "START" or "END": the endpoint that the pending POI search is for. It is set before the
         * search starts.
         */
        String searchType;
        /**
         * Last accepted query. resolveInput saves it so that resolveStart can pass the same names
         * on when it moves to the destination.
         */
        String city = "";
        String startName = "";
        String endName = "";
        /**
         * Labels from the last buildPoiNames call; each call overwrites them.
         */
        private String[] poiNames;

        public RouteSearcher(TaxiAutoCallMapActivity activity) {
            this.activity = activity;
            search = new MKSearch();
        }

        /**
         * Records which endpoint is being searched, binds a PoiResultListener to the shared client
         * and searches for name within city.
         */
        private void searchPoi(String city, String name, String type) {
            searchType = type;
            search.init(MyApp.getInstance().mapManager, new PoiResultListener(this));
            search.poiSearchInCity(city, name);
        }

        /**
         * Builds the dialog labels in the same order as pois, so a chosen index maps straight back
         * to the list. For example, a type-3 POI named X is shown as X followed by the subway
         * suffix, and any other type shows the plain name.
         */
        private String[] buildPoiNames(List<MKPoiInfo> pois) {
            poiNames = new String[pois.size()];
            for (int i = 0; i < pois.size(); i++) {
                // 1: bus station, 3: subway station
                if (1 == pois.get(i).ePoiType) {
                    poiNames[i] = pois.get(i).name + "(公交站)";
                } else if (3 == pois.get(i).ePoiType) {
                    poiNames[i] = pois.get(i).name + "(地铁站)";
                } else
                    poiNames[i] = pois.get(i).name;
            }
            return poiNames;
        }

        /**
         * Copies at most the first 30 POIs of a result into startPois; 45 hits keep indices 0 to
         * 29. A non-MKPoiResult leaves the previous list as it was, and resolveStart runs in both
         * cases.
         */
        public void onStartPoiResult(Object t) {
            if (t instanceof MKPoiResult) {
                int count = ((MKPoiResult) t).getAllPoi().size();
                startPois.clear();
                if (count > 30) {
                    count = 30;
                }
                for (int i = 0; i < count; i++) {
                    startPois.add(((MKPoiResult) t).getPoi(i));
                }
            }
            if (startPois != null) {
                resolveStart();
            }
        }

        /**
         * Same as onStartPoiResult for the destination: the list is cleared, refilled with at most
         * 30 hits, and resolveEnd runs.
         */
        public void onEndPoiResult(Object t) {
            if (t instanceof MKPoiResult) {
                int count = ((MKPoiResult) t).getAllPoi().size();
                endPois.clear();
                if (count > 30) {
                    count = 30;
                }
                for (int i = 0; i < count; i++) {
                    endPois.add(((MKPoiResult) t).getPoi(i));
                }

            }
            if (endPois != null) {
                resolveEnd();
            }
        }

        /**
         * With one candidate, the start is taken directly and resolveInput is called with start
         * false to resolve the destination. With several, a single-choice dialog opens with index
         * 0 preselected and PoiChoiceListener handling the choice. With none, an error toast is
         * shown.
         */
        public void resolveStart() {
            if (startPois.size() > 0) {
                if (startPois.size() == 1) {
                    startPoi = startPois.get(0);
                    resolveInput(city, startName, endName, false);
                } else {
                    AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
                    builder.setTitle("选择出发地");
                    builder.setSingleChoiceItems(buildPoiNames(startPois), 0, new PoiChoiceListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                // The error text is produced by throwing and catching locally. If both lists are
                // empty, it reports that neither point was found; otherwise it reports that the
                // start was not found.
                try {
                    if (startPois.size() == 0) {
                        if (endPois.size() == 0) {
                            throw new CtRuntimeException("未查询到出发或目的站点");
                        }
                        throw new CtRuntimeException("未查询到出发站点");
                    }
                    if (endPois.size() == 0) {
                        throw new CtRuntimeException("未查询到目的站点");
                    }
                } catch (Exception e) {
                    UserApp.showToast(activity, "地点查询出错-" + e.getMessage());
                }
            }
        }

        /**
         * num 1 means the start field; any other value means the destination. The dialog offers a
         * "use my location" entry and reports through an InputChoiceCallback that carries the same
         * num.
         */
        public void showLocationPicker(int num) {
            InputChoiceCallback callback = new InputChoiceCallback(RouteSearcher.this, num);
            String[] choices = {"使用我的位置"};
            AddressDialogs.showChoiceDialog(activity, num == 1 ? "出发地" : "目的地", "BUSCHANGE", UserApp.getApp().getCityCode(),
                    callback, choices);
        }

        /**
         * Shows a progress dialog and stores both input texts as the prefs taxiStartPlace and
         * taxiEndPlace. It then starts a driving search in the current city between the two
         * points, with DrivingRouteListener receiving the result.
         */
        public void planRoute(GeoPoint start, GeoPoint end) {
            ProgressDialogHelper.showWithTitle(activity, "正在获取的士价格信息");
            String str = activity.startAddressInput.getText().toString();
            String longAddr = activity.endAddressInput.getText().toString();
            UserApp.getApp().putPref("taxiStartPlace", str);
            UserApp.getApp().putPref("taxiEndPlace", longAddr);

            MKPlanNode start1 = new MKPlanNode();
            start1.pt = start;
            start1.name = str;
            MKPlanNode end1 = new MKPlanNode();
            end1.pt = end;
            end1.name = longAddr;
            search.init(MyApp.getInstance().mapManager, new DrivingRouteListener(this));
            search.drivingSearch(UserApp.getApp().getCityName(), start1, UserApp.getApp().getCityName(), end1);
        }

    /**
     * Resolves one endpoint: start true resolves the start, false the destination. If either name
     * is null or blank, only a toast is shown and nothing is stored or searched; otherwise city
     * and both names are saved for the chained call from resolveStart.
     */
    public void resolveInput(String city, String startName, String endName, boolean start) {
        if (startName == null || "".equals(startName.trim())) {
            UserApp.showToast(activity, "请输入出发地！");
            return;
        }
        if (endName == null || "".equals(endName.trim())) {
            UserApp.showToast(activity, "请输入目的地！");
            return;
        }
        this.city = city;
        this.startName = startName;
        this.endName = endName;
        // a picked location keeps its coordinates in the input's tag as "x,y"
        if (AddressUtils.isBlankOrPicked(this.startName) && start) {
            if (activity.startAddressInput.getTag() instanceof String) {
                String tag = (String) activity.startAddressInput.getTag();
                int pos = tag.indexOf(',');
                // A comma at index 0, or no comma at all, skips the tag and falls through to a
                // text POI search.
                if (pos > 0) {
                    // A new one-item list replaces startPois, so resolveStart takes the
                    // single-candidate path. Only pt and name are set, and uid is left empty.
                    startPois = new ArrayList<MKPoiInfo>();
                    Double latitude = Double.valueOf(tag.substring(0, pos));
                    Double longitude = Double.valueOf(tag.substring(pos + 1));
                    GeoPoint gp = new GeoPoint((int) (longitude.doubleValue() * 1E6), (int) (latitude
                                    .doubleValue() * 1E6));
                    MKPoiInfo info = new MKPoiInfo();
                    info.uid = "";
                    info.pt = gp;
                    info.name = this.startName;
                    startPois.add(info);
                    resolveStart();
                    return;
                }
            }
        }
        // Mirrors the start tag path for the destination. It also sets ePoiType to 0, so
        // buildPoiNames adds no suffix to this candidate.
        if (AddressUtils.isBlankOrPicked(this.endName) && !start) {
            if (activity.endAddressInput.getTag() instanceof String) {
                String tag = (String) activity.endAddressInput.getTag();
                int pos = tag.indexOf(',');
                if (pos > 0) {
                    endPois = new ArrayList<MKPoiInfo>();
                    Double latitude = Double.valueOf(tag.substring(0, pos));
                    Double longitude = Double.valueOf(tag.substring(pos + 1));
                    GeoPoint gp = new GeoPoint((int) (longitude.doubleValue() * 1E6), (int) (latitude
                                    .doubleValue() * 1E6));
                    MKPoiInfo info = new MKPoiInfo();
                    info.uid = "";
                    info.pt = gp;
                    info.name = this.endName;
                    info.ePoiType = 0;
                    endPois.add(info);
                    resolveEnd();
                    return;
                }
            }
        }
        // Without usable tag coordinates, a progress dialog is shown and a text POI search starts.
        // Its result arrives later through the listener.
        ProgressDialogHelper.showWithTitle(activity, "正在获取地点...");
        if (start) {
            searchPoi(this.city, this.startName, "START");
        } else {
            searchPoi(this.city, this.endName, "END");
        }
    }

    /**
     * With one candidate, the route is planned at once: the current input texts go to the cache as
     * startQuery and endQuery, and both points go to STARTGEO and ENDGEO. startPoi must already be
     * set. Several candidates open a dialog handled by RouteEndpointListener, and none shows a
     * toast.
     */
    public void resolveEnd()
    {
        if(endPois.size()>0)
        {
            if(endPois.size() ==1)
            {
                String startName = activity.startAddressInput.getText().toString();
                String endName = activity.endAddressInput.getText().toString();
                if(startName!=null&&endName!=null)
                {
                    UserApp.getApp().putCache("startQuery", startName);
                    UserApp.getApp().putCache("endQuery", endName);
                }
                endPoi = endPois.get(0);
                GeoPoint start = startPoi.pt;
                GeoPoint end = endPoi.pt;
                UserApp.getApp().putCache("STARTGEO",start);
                UserApp.getApp().putCache("ENDGEO",end);
                planRoute(start, end);
            }else
            {
                AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
                builder.setTitle("选择目的地");
                builder.setSingleChoiceItems(buildPoiNames(endPois),0,new RouteEndpointListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }else
        {
            UserApp.showToast(activity, "查询不到相关地点");
        }

    }
    /**
     * type 1 fills the start field, any other value the destination. The field shows the
     * my-location label, and the controller's coordinates, as "longitude,latitude", go into a pref
     * and into the field's tag, which resolveInput reads later.
     */
    public void fillMyLocation(int type) {
        EditText editText = type == 1 ? activity.startAddressInput : activity.endAddressInput;
        String location = activity.controller.currentLongitude + "," + activity.controller.currentLatitude;
        if (type == 1)
            UserApp.getApp().putPref("taxiStartCoord", location);
        else
            UserApp.getApp().putPref("taxiEndCoord", location);
        editText.setText("我的位置");
        editText.setTag(location);
    }
}
