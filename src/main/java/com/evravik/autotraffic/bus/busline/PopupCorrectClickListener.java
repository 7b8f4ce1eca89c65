/*
 * Same action as CorrectButtonClickListener, started from the popup menu's feedback entry: the
 * popup is dismissed first, then BusLineCorrectActivity opens with the first station summary.
 */
package com.evravik.autotraffic.bus.busline;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

class PopupCorrectClickListener implements View.OnClickListener {
    final BusLineController controller;

    PopupCorrectClickListener(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void onClick(View paramView) {
        // The null check covers the case where the popup was never built.
        if (controller.popupWindow != null)
            controller.popupWindow.dismiss();
        String str = controller.stationDataSource.getSummary(0);
        Bundle localBundle = new Bundle();
        localBundle.putString("param1", str);
        UserApp.openActivity(controller.activity,
                BusLineCorrectActivity.class, false, localBundle);
    }
}
