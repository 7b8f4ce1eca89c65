/*
 * Opens the bus-line page for a result: the activity's uid travels as the isTrue extra, and the
 * reply is matched by the activity's own requestCode in onActivityResult.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Intent;
import android.view.View;

class OpenBusLineClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;

    OpenBusLineClickListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开bus_line页面
        Intent localIntent = new Intent(activity,
                BellBusLineActivity.class);
        localIntent.putExtra("isTrue", activity.uid);
        activity.startActivityForResult(localIntent,
                activity.requestCode);
    }
}
