/*
 * Starts a station-name search from the query button. It hides the keyboard, turns off the
 * activity's autoRefresh flag, then queries stations by the typed name in the current city.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.KeyboardUtils;

class SearchClickListener implements View.OnClickListener {
    final BusStationQueryController controller;

    SearchClickListener(BusStationQueryController controller1) {
        controller = controller1;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(view);
        controller.activity.autoRefresh = false;
        controller.queryStations(controller.activity.stationNameText.getText().toString(), UserApp.getApp()
                .getCityId());
    }
}
