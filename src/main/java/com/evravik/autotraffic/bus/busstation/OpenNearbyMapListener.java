/*
 * When the nearby panel's more button is tapped, opens the nearby-station map from the helper's
 * activity with no bundle.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

import com.evravik.core.user.UserApp;

class OpenNearbyMapListener implements View.OnClickListener {

    final NearbyHistoryHelper helper;

    OpenNearbyMapListener(NearbyHistoryHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        UserApp.openActivity(helper.theAct, NearBusStationMapActivity.class, false, null);
    }
}
