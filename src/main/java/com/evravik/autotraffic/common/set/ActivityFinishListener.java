/*
 * Click handler that finishes the controller's activity; OfflineMapController.bindListeners
 * attaches it to the back button, so a tap closes the offline map screen.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {
    final OfflineMapController controller;

    ActivityFinishListener(final OfflineMapController controller) {
        super();
        this.controller = controller;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(final View v) {
        this.controller.activity.finish();
    }
}
