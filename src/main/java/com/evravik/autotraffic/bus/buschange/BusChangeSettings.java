/*
 * Holds the state and preference keys shared by the bus change screens. Two static address strings
 * are written by the locate flow. Three maps turn an address type from 1 to 4 into the preference
 * keys for its address, longitude and latitude. A helper shows short toasts near the centre of the
 * screen.
 */
package com.evravik.autotraffic.bus.buschange;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class BusChangeSettings {
    /**
     * LocateClickListener3 sets this to the stored address for the chosen type, which may be null.
     * Being static, it outlives any one activity.
     */
    static String savedAddress;
    static String currentAddress;
    // Preference keys per saved address type (1 home, 2 company, 3 school, 4 other)
    static final Map<Integer, String> ADDRESS_KEYS = new HashMap<Integer, String>();
    /**
     * Uses the same type numbers as ADDRESS_KEYS, so a type outside 1 to 4 maps to null.
     */
    static final Map<Integer, String> LONGITUDE_KEYS = new HashMap<Integer, String>();
    static final Map<Integer, String> LATITUDE_KEYS = new HashMap<Integer, String>();

    static {
        ADDRESS_KEYS.put(1,"BUS_CHANGE_HOME_ADDRESS");
        LONGITUDE_KEYS.put(1,"BUS_CHANGE_HOME_LONGITUDE");
        LATITUDE_KEYS.put(1,"BUS_CHANGE_HOME_LATITUDE");

        ADDRESS_KEYS.put(2,"BUS_CHANGE_COMPANY_ADDRESS");
        LONGITUDE_KEYS.put(2,"BUS_CHANGE_COMPANY_LONGITUDE");
        LATITUDE_KEYS.put(2,"BUS_CHANGE_COMPANY_LATITUDE");

        ADDRESS_KEYS.put(3,"BUS_CHANGE_SCHOOL_ADDRESS");
        LONGITUDE_KEYS.put(3,"BUS_CHANGE_SCHOOL_LONGITUDE");
        LATITUDE_KEYS.put(3,"BUS_CHANGE_SCHOOL_LATITUDE");

        ADDRESS_KEYS.put(4,"BUS_CHANGE_OTHER_ADDRESS");
        LONGITUDE_KEYS.put(4,"BUS_CHANGE_OTHER_LONGITUDE");
        LATITUDE_KEYS.put(4,"BUS_CHANGE_OTHER_LATITUDE");
    }

    static void showToast(Context context, String msg) {
        Toast tip = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centres the toast and moves it 50 pixels down from the centre.
        tip.setGravity(Gravity.CENTER, 0, 50);
        tip.show();
    }
}
