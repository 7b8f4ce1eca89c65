/*
 * Completes a search by pairing the start POI already held in the controller's poiResult with the
 * end POI picked in the dialog. It then opens the result screen with both names and their E6
 * coordinates in the controller's city.
 */
package com.evravik.autotraffic.bus.buschange;

import android.content.DialogInterface;

import java.util.Map;

class RoutePickDialogListener implements DialogInterface.OnClickListener {
    final BusChangeQueryController owner;

    RoutePickDialogListener(BusChangeQueryController controller) {
        this.owner = controller;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The dialog position indexes endPois directly. Lat and Lng must be Integer values, as
        // PoiSearchListener2 stores them.
        Object endPoi = (Map) this.owner.endPois.get(which);
        String poiResultName =  this.owner.poiResult.get("Name").toString();
        String endPoiMapName = ((Map) endPoi).get("Name").toString();
        int poiResultNameLat = ((Integer) this.owner.poiResult.get("Lat")).intValue();
        int  poiResultNameLng = ((Integer) this.owner.poiResult.get("Lng")).intValue();
        int endPoiResultLat = ((Integer)((Map) endPoi).get("Lat")).intValue();
        int endPoiResultLng = ((Integer)((Map) endPoi).get("Lng")).intValue();
        this.owner.startResultActivity(this.owner.activity, this.owner.city, poiResultName, endPoiMapName, poiResultNameLat, poiResultNameLng, endPoiResultLat, endPoiResultLng);
    }
}
