/*
 * Handles the service-list reply and sets two global flags that tell whether a partner bus service
 * and a real-time bus service are offered. The request carried the hash of the locally stored
 * copy. When the server echoes the same hash, the list is rebuilt from the stored JSON; otherwise
 * the reply's own list is used. A failure shows the error message as a toast and leaves the flags
 * unchanged.
 */
package com.evravik.autotraffic.main;

import android.content.Context;

import com.evravik.autotraffic.common.AppFlags;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceListCallback extends ApiCallback {
    private final String requestHash;
    private final StorageSizer cache;
    private final String requestJson;

    ServiceListCallback(Context context, boolean flag, String hash, StorageSizer sizer, String jsonData) {
        super(context, flag);
        requestHash = hash;
        cache = sizer;
        requestJson = jsonData;
    }

    public void onServiceListResponse(ApiResponse response) {
        boolean hasPBus = false;
        boolean hasBus = false;
        List<Map<String, String>> serviceList;
        Map<String, String> serviceItem;
        Map<String, String> cacheMap;
        Map<String, Object> jsonDataMap;
        JSONObject jsonObject;
        JsonObjectParser jsonHelper;
        Map resultMap = (Map) response.getData();
        // A matching hash means nothing changed, so the first stored row for this request key is
        // read and its json_data is parsed into a map.
        if (requestHash.equals(response.getHash())) {
            UserApp.logDebug("没有数据变更");
            cacheMap = (Map) cache.query("itravel-appServiceList", requestJson).get(0);
            jsonDataMap = new HashMap();
            jsonHelper = new JsonObjectParser();

            // If parsing fails, the map stays empty and serviceList becomes null, which sets both
            // flags to false below.
            try {
                jsonObject = new JSONObject(cacheMap.get("json_data").toString());
                jsonHelper.fillMap(jsonObject, jsonDataMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            serviceList = (List) jsonDataMap.get("serviceList");
        } else {
            UserApp.logDebug("数据变更");
            serviceList = (List) resultMap.get("serviceList");
        }

        if (serviceList != null && serviceList.size() > 0) {
            String name;
            for (Iterator<Map<String, String>> i = serviceList.iterator(); i.hasNext(); ) {
                serviceItem = i.next();
                // Only items whose service_code is bus are counted; their service_name decides
                // which flag is set, and any other name is ignored.
                if ("bus".equals(serviceItem.get("service_code"))) {
                    name = (String) serviceItem.get("service_name");
                    if ("合作方公交".equals(name)) {
                        hasPBus = true;
                    } else if ("实时公交".equals(name)) {
                        hasBus = true;
                    }
                }
            }
        }

        // Both flags are overwritten on every successful reply, so a missing or empty list sets
        // them to false.
        AppFlags.hasPartnerBus = hasPBus;
        AppFlags.hasRealtimeBus = hasBus;
    }

    @Override
    public void onSuccess(Object obj) {
        onServiceListResponse((ApiResponse) obj);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        UserApp.showToast(getContext(), errorMsg);
    }
}
