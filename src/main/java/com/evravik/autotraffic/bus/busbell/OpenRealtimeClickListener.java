/*
 * Opens the realtime bell editor through MyApp.openActivity, passing a bundle whose bell_id is "0"
 * and false as the third argument.
 */
package com.evravik.autotraffic.bus.busbell;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class OpenRealtimeClickListener implements View.OnClickListener {

    final BellMainActivity activity;

    OpenRealtimeClickListener(BellMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("bell_id", "0");
        MyApp.openActivity(activity, BellRealtimeActivity.class, false,
                bundle);
    }
}
