/*
 * Share text for a station result, built from the helper's station name and line list.
 */
package com.evravik.autotraffic.bus.busstation;

import com.evravik.autotraffic.common.helpers.TextResolver;
import com.evravik.core.user.UserApp;

import java.util.Map;

class StationShareInfo implements TextResolver {

    final StationResultHelper helper;

    StationShareInfo(StationResultHelper helper)
    {
        this.helper = helper;
    }
    @Override
    public String getTitle()
    {
        return "BUSSTATION";
    }

    @Override
    public String getTitle(int i) {
        return "";
    }

    @Override
    public String getSummary() {
        String info = helper.stationName + " 途径线路：";
        for (int i = 0; i < helper.lines.size(); i++) {
            info += ((Map)helper.lines.get(i)).get("line_name").toString() + ",";
        }
        return info.substring(0, info.length() - 1);
    }

    @Override
    public String getSummary(int i) {
        return UserApp.getApp().getCityName() + helper.stationName;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
