/*
 * Starts a bus change query from the device's last known location to a saved destination, chosen
 * by the clicked view's tag (types 1 to 4). It reads the destination's stored coordinates and
 * fills the shared static addresses in BusChangeSettings. It then hands the start and end points
 * to BusChangeQueryController. Without a location fix it only shows a locating toast.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.baidu.location.BDLocation;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

class LocateClickListener3 implements View.OnClickListener {
    final DestinationTypePresenter owner;

    LocateClickListener3(DestinationTypePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a missing tag fails on unboxing.
        int type = (Integer) v.getTag();
        if (MyApp.getInstance().getLastLocation() != null) {
            BDLocation loc = MyApp.getInstance().getLastLocation();
            // Degrees are scaled to microdegrees and truncated, so 30.5 becomes 30500000.
            int longitude = (int) (loc.getLongitude() * 1e6);
            int latitude = (int) (loc.getLatitude() * 1e6);
            String savedAddress = null;
            // Types 1 to 3 use a fixed label as the destination name. Type 4, or any other value,
            // uses the stored address text.
            if (type == 1) {
                savedAddress = owner.activity.getResources().getString(R.string.label_home);
            } else if (type == 2) {
                savedAddress = owner.activity.getResources().getString(R.string.label_company);
            } else if (type == 3) {
                savedAddress = owner.activity.getResources().getString(R.string.label_school);
            } else {
                savedAddress = UserApp.getApp().getPref(BusChangeSettings.ADDRESS_KEYS.get(type), null);
            }
            // Coordinates are stored as microdegree strings. When none is saved, the default "-1"
            // is parsed, and a non-integer string throws NumberFormatException.
            int savedLatitude = Integer.parseInt(UserApp.getApp().getPref(BusChangeSettings.LATITUDE_KEYS.get(type), "-1"));
            int savedLongitude = Integer.parseInt(UserApp.getApp().getPref(BusChangeSettings.LONGITUDE_KEYS.get(type), "-1"));

            BusChangeSettings.currentAddress = MyApp.getInstance().getAddress();
            BusChangeSettings.savedAddress = UserApp.getApp().getPref(BusChangeSettings.ADDRESS_KEYS.get(type), null);
            // Sets the cached is_go_home flag to false before the result screen opens.
            UserApp.getApp().putCache("is_go_home", "false");

            BusChangeQueryController controller = new BusChangeQueryController();
            controller.startResultActivity(owner.activity, UserApp.getApp().getCityName(), "我的位置", savedAddress,
                            latitude, longitude, savedLatitude, savedLongitude);

        } else {
            UserApp.showToast(owner.activity, "正在定位...");
        }
    }
}
