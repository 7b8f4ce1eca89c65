/*
 * Starts VagueSearchActivity for a result with request code 104, passing the field's current text
 * as content and type "3". It then sets both transition animations to 0, so the switch shows no
 * animation.
 */
package com.evravik.autotraffic.bus.busstation;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.bus.VagueSearchActivity;
import com.evravik.autotraffic.main.MyApp;

class VagueSearchClickListener implements View.OnClickListener {
    final BusStationQueryController controller;

    VagueSearchClickListener(BusStationQueryController controller1) {
        controller = controller1;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("content", controller.activity.stationNameText
                .getText().toString());
        bundle.putString("type", "3");
        MyApp.launchActivityForResult(controller.activity,
                VagueSearchActivity.class, false, bundle, 104);
        controller.activity.overridePendingTransition(0, 0);
    }
}
