/*
 * Handles a pick from the end-POI list. It fills the end field, caches both query texts and both
 * points, then starts route planning.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.core.user.UserApp;

class RouteEndpointListener implements
        android.content.DialogInterface.OnClickListener {
    final RouteSearcher owner;

    RouteEndpointListener(RouteSearcher owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // which indexes owner.endPois, the list shown in this dialog.
        MKPoiInfo endPoi = (MKPoiInfo) this.owner.endPois.get(which);
        String name = endPoi.name;
        this.owner.activity.endAddressInput.setText(name);
        this.owner.endName = name;

        // owner.startPoi must already be set by the start pick, or this line fails.
        GeoPoint startGeo = this.owner.startPoi.pt;
        GeoPoint endGeo = endPoi.pt;

        String startQuery = this.owner.activity.startAddressInput.getText().toString();
        String endQuery = this.owner.activity.endAddressInput.getText().toString();
        if ((startQuery != null) && (endQuery != null)) {
            UserApp.getApp().putCache("startQuery", startQuery);
            UserApp.getApp().putCache("endQuery", endQuery);
        }
        // All cache writes happen before planRoute, so they already hold this pick while the route
        // is planned.
        UserApp.getApp().putCache("STARTGEO", startGeo);
        UserApp.getApp().putCache("ENDGEO", endGeo);

        this.owner.planRoute(startGeo, endGeo);
    }
}
