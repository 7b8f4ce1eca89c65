/*
 * Runs the same station search as the query button whenever the input field reports an editor
 * action, whatever the actionId or key event.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.KeyboardUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BusStationQueryController controller;

    SearchEditorActionListener(BusStationQueryController controller1) {
        controller = controller1;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId,
                                  KeyEvent event) {
        KeyboardUtils.hideKeyboard(textView);
        controller.activity.autoRefresh = false;
        controller.queryStations(controller.activity.stationNameText.getText().toString(), UserApp.getApp()
                .getCityId());
        // Returning false leaves the action unconsumed, so the framework may also apply its
        // default handling.
        return false;
    }
}
