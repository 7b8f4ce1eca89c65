/*
 * Starts the bus-line activity for a result, passing the activity's uid as the isTrue extra and
 * its requestCode, so the reply comes back to this activity's onActivityResult.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Intent;
import android.view.View;

class OpenBusLineAltClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    OpenBusLineAltClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent localIntent = new Intent(activity,
                BellBusLineActivity.class);
        localIntent.putExtra("isTrue", activity.uid);
        activity.startActivityForResult(localIntent,
                activity.requestCode);
    }
}
