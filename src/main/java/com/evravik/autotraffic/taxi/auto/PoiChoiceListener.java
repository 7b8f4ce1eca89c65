/*
 * Handles a pick from the start-POI list by storing the POI, showing its name in the start field
 * and resuming input resolution.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

import com.baidu.mapapi.search.MKPoiInfo;

class PoiChoiceListener implements DialogInterface.OnClickListener {
    final RouteSearcher owner;

    PoiChoiceListener(RouteSearcher owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // startPoi is set before resolveInput, and RouteEndpointListener later reads its point.
        this.owner.startPoi = ((MKPoiInfo) this.owner.startPois.get(which));

        this.owner.activity.startAddressInput.setText(this.owner.startPoi.name);
        this.owner.resolveInput(this.owner.city, this.owner.startName, this.owner.endName, false);
    }
}
