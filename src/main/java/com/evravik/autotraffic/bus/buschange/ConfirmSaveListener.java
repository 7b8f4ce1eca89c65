/*
 * Handles the positive button of the overwrite dialog built by SaveAddressClickListener. It writes
 * the captured address and coordinates under the keys for the activity's address type, shows a
 * success toast and closes the activity.
 */
package com.evravik.autotraffic.bus.buschange;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
    private final String address;
    private final String longitude;
    private final String latitude;
    final SaveAddressClickListener owner;

    ConfirmSaveListener(SaveAddressClickListener owner, String address, String longitude, String latitude) {
        this.owner = owner;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // addressType is read when the dialog is confirmed, not when this listener is built, so
        // the keys follow the activity's value at that moment.
        UserApp.getApp().putPref(BusChangeSettings.ADDRESS_KEYS.get(owner.activity.addressType), address);
        UserApp.getApp().putPref(BusChangeSettings.LONGITUDE_KEYS.get(owner.activity.addressType), longitude);
        UserApp.getApp().putPref(BusChangeSettings.LATITUDE_KEYS.get(owner.activity.addressType), latitude);

        BusChangeSettings.showToast(owner.activity, "修改地址成功");
        owner.activity.finish();
    }
}
