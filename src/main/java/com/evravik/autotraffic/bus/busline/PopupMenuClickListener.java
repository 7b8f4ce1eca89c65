/*
 * Opens the popup menu only once a line has been loaded; with an empty stop list it shows a toast
 * instead.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

import com.evravik.core.user.UserApp;

class PopupMenuClickListener implements View.OnClickListener {
    final BusLineController controller;

    PopupMenuClickListener(BusLineController paramBusLineController) {
        controller = paramBusLineController;
    }

    public void onClick(View paramView) {
        if (controller.stations.size() > 0) {
            controller.showPopup();
            return;
        }
        UserApp.showLongToast(controller.activity, "无线路数据不能进行操作！");
    }
}
