/*
 * Sends the service-list request for the current city with the client's own cache turned off. It
 * adds the hash of the locally stored copy, keyed by the request's cache key, so that the server
 * can reply that nothing changed. The callback receives the same hash, store and key so it can
 * read that stored copy back.
 */
package com.evravik.autotraffic.main;

import android.content.Context;

import com.evravik.core.cache.StorageSizer;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

public class ServiceListLoader {

    public static void loadServiceList(Context context){
        StorageSizer utils = new StorageSizer();

        ApiRequest request;
        String hash;
        String jsonRequest;
        ApiCallback callback;

        request = new ApiRequest(UserApp.getApp().getServerUrl(), "itravel-appServiceList", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.setCacheEnabled(false);
        request.addParam("area_id", UserApp.getApp().getCityId());
        jsonRequest = ApiClient.buildCacheKey(request);
        hash = utils.getHash("itravel-appServiceList", jsonRequest);
        request.addParam("hash", hash);
        callback = new ServiceListCallback(context,false, hash, utils, jsonRequest);
        ApiClient.execute(request, callback);
    }
}
