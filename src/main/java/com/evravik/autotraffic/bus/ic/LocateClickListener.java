/*
 * Locate-button handler: it animates the map to the last location fix held by MyApp, or shows a
 * failure toast when there is none.
 */
package com.evravik.autotraffic.bus.ic;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.main.MyApp;

class LocateClickListener implements View.OnClickListener {
    final BusIcMapPresenter presenter;

    LocateClickListener(BusIcMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        BDLocation loc = MyApp.getInstance().getLastLocation();
        if (loc == null) {
            MyApp.showGlobalLongToast("定位失败");
            return;
        }
        // Degrees are scaled to integer microdegrees for GeoPoint, e.g. 22.5 becomes 22500000, and
        // the int cast drops any remaining fraction.
        int latitude = (int) (loc.getLatitude() * 1e6);
        int longitude = (int) (loc.getLongitude() * 1e6);
        GeoPoint newG = new GeoPoint(latitude, longitude);
        presenter.activity.mapView.getController().animateTo(newG);
    }
}
