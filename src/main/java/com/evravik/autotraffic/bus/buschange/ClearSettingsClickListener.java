/*
 * Clears a saved bus-change destination when a dialog button is pressed. It reads the destination
 * type from the BUS_CHANGE_DESTINATION_TYPE preference and writes null to that key. For types 1 to
 * 4 it also writes null to the address, longitude and latitude keys at that index of the
 * BusChangeSettings key lists. The which argument is not checked, so every button it is attached
 * to does the same clearing.
 */
package com.evravik.autotraffic.bus.buschange;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

class ClearSettingsClickListener implements DialogInterface.OnClickListener
{
    final BusChangeController owner;
    ClearSettingsClickListener(BusChangeController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // A missing type defaults to "0", which matches no branch, so only the type key is reset.
        // A non-numeric stored value makes parseInt throw NumberFormatException before anything is
        // cleared.
        int destinationType = Integer.parseInt(UserApp.getApp().getPref(
                "BUS_CHANGE_DESTINATION_TYPE", "0"));
        // The type key is reset before the branch, whatever type was read.
        UserApp.getApp().putPref("BUS_CHANGE_DESTINATION_TYPE",
                null);
        // Each branch works on index destinationType. Type 2, for example, clears
        // ADDRESS_KEYS.get(2), LONGITUDE_KEYS.get(2) and LATITUDE_KEYS.get(2). Index 0 of the
        // lists is never touched here.
        if (destinationType == 1) {
            UserApp.getApp().putPref(
                    BusChangeSettings.ADDRESS_KEYS
                            .get(1),
                    null);
            UserApp.getApp().putPref(
                    BusChangeSettings.LONGITUDE_KEYS
                            .get(1),
                    null);
            UserApp.getApp().putPref(
                    BusChangeSettings.LATITUDE_KEYS
                            .get(1),
                    null);
        } else if (destinationType == 2) {
            UserApp.getApp().putPref(
                    BusChangeSettings.ADDRESS_KEYS
                            .get(2),
                    null);
            UserApp.getApp().putPref(
                    BusChangeSettings.LONGITUDE_KEYS
                            .get(2),
                    null);
            UserApp.getApp().putPref(
                    BusChangeSettings.LATITUDE_KEYS
                            .get(2),
                    null);
        } else if (destinationType == 3) {
            UserApp.getApp().putPref(
                    BusChangeSettings.ADDRESS_KEYS
                            .get(3),
                    null);
            UserApp.getApp().putPref(
                    BusChangeSettings.LONGITUDE_KEYS
                            .get(3),
                    null);
            UserApp.getApp().putPref(
                    BusChangeSettings.LATITUDE_KEYS
                            .get(3),
                    null);
        } else if (destinationType == 4) {
            UserApp.getApp().putPref(
                    BusChangeSettings.ADDRESS_KEYS
                            .get(4),
                    null);
            UserApp.getApp().putPref(
                    BusChangeSettings.LONGITUDE_KEYS
                            .get(4),
                    null);
            UserApp.getApp().putPref(
                    BusChangeSettings.LATITUDE_KEYS
                            .get(4),
                    null);
        }
        // The success toast shows for every type, including 0 and unknown ones where nothing but
        // the type key changed.
        BusChangeSettings.showToast(owner.activity, "清除设置成功");
    }
}
