/*
 * Closes the airport express screen: a click on the view it is attached to calls finish on the
 * held activity.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

class AirportBackClickListener implements View.OnClickListener {

    final AirportExpressActivity activity;

    AirportBackClickListener(AirportExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
