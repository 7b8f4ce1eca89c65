/*
 * Supplies favorite, title and share data for the bus line that a BusLineController currently
 * shows. Each call reads the line name, the stop list and the activity's text views through that
 * controller. saveFavorite builds a JSON record of times, price and end stations from the
 * on-screen texts. It stores the record with BusFavoriteManager under the current city id and the
 * line name, and returns that name. Titles put the city name before the line name, and the
 * summaries give either the full stop list or the line name alone.
 */
package com.evravik.autotraffic.bus.busline;

import com.evravik.autotraffic.bus.BusFavoriteManager;
import com.evravik.autotraffic.bus.BusStopItem;
import com.evravik.autotraffic.common.helpers.TextResolver;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

import org.json.JSONException;
import org.json.JSONObject;

// 提供公交线路的收藏与分享信息
class BusLineInfoProvider implements TextResolver {
    /**
     * Read on every call rather than copied, so results follow whatever line the controller holds
     * at that moment.
     */
    final BusLineController controller;

    BusLineInfoProvider(BusLineController controller) {
        this.controller = controller;
    }

    public int getCategory() {
        return 1;
    }

    public String getType() {
        return "BUSLINE";
    }

    @Override
    public String saveFavorite(int index) {
        String name;
        if(this.controller.currentBusName != null && this.controller.currentBusName.length() > 0) {
            name = this.controller.currentBusName;
        } else {
            name = this.controller.queryBusName;
        }

        // The station text must be at least 13 characters long and end with the time range, e.g.
        // "06:00 - 22:00", which the split below turns into begin "06:00" and end "22:00" after
        // trimming.
        String stationText = this.controller.activity.stationView.getText().toString();
        String timeRange = stationText.substring(stationText.length() - 13, stationText.length());
        String hintText = this.controller.activity.hintView.getText().toString();
        JSONObject json = new JSONObject();

        try {
            String[] times = timeRange.split("-");
            if(times.length > 0) {
                json.put("begin", times[0].trim());
                if(times.length > 1) {
                    json.put("end", times[1].trim());
                }
            }

            // Splits on the full-width colon, so a hint such as "票价：2元" stores price "2元"; without
            // that colon no price is written.
            String[] priceParts = hintText.split("：");
            if(priceParts.length > 1) {
                json.put("price", priceParts[1]);
            }

            json.put("type", 2);
            json.put("from", this.controller.startStationName);
            json.put("to", this.controller.endStationName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        (new BusFavoriteManager(this.controller.activity)).addFavorite(MyApp.getInstance().getCityId(), name, String.valueOf(json));
        return name;
    }

    @Override
    public String getTitle(int index) {
        // Same name choice as busName, prefixed with the city name with no separator.
        return this.controller.currentBusName != null && this.controller.currentBusName.length() > 0?UserApp.getApp().getCityName() + this.controller.currentBusName:UserApp.getApp().getCityName() + this.controller.queryBusName;
    }

    public String getShareText() {
        String text;
        // Station names are joined with commas after " 途经: ", e.g. "1路 途经: A,B,C".
        {
            text = busName() + " 途经: ";
            if(this.controller.stations != null) {
                for(int i = 0; i < this.controller.stations.size(); ++i) {
                    BusStopItem item = (BusStopItem)this.controller.stations.get(i);
                    if(i > 0) {
                        text = text + ",";
                    }

                    text = text + item.stationName;
                }
            }
        }

        return text;
    }

    @Override
    public int getCount() {
        return this.controller.stations.size();
    }

    @Override
    public String getTitle() {
        return getTitle(0);
    }

    @Override
    public String getSummary() {
        return getShareText();
    }

    /**
     * The line shown, which is what a correction of it names.
     */
    @Override
    public String getSummary(int index) {
        return busName();
    }

    /** The line's name: currentBusName is set only for a line from the cache, queryBusName always. */
    private String busName() {
        return this.controller.currentBusName != null && this.controller.currentBusName.length() > 0 ? this.controller.currentBusName : this.controller.queryBusName;
    }
}
