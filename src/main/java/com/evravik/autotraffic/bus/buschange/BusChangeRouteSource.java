/*
 * Text source for the popup of the list-mode transit screen. It reads BusChangeRouteActivity's own
 * fields instead of a map controller's. Placeholder start and end names are replaced with the
 * BusChangeSettings addresses and stripped of province and city. The indexed title is returned
 * only after the route is stored as a bus favourite for the current city, so each getTitle(int) or
 * saveFavorite(int) call adds a favourite.
 */
package com.evravik.autotraffic.bus.buschange;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.BusFavoriteManager;
import com.evravik.autotraffic.common.helpers.TextResolver;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

import org.json.JSONException;
import org.json.JSONObject;

class BusChangeRouteSource implements TextResolver
{
    /**
     * Read at each call, so the text follows the activity's current start, end and summary.
     */
    final BusChangeRouteActivity activity;
    BusChangeRouteSource(BusChangeRouteActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public String getTitle()
    {
        // The same fixed tag that BusChangeMapRouteSource returns.
        return "BUSCHANGE";
    }

    @Override
    public String getSummary()
    {
        // The list screen's route summary. OpenRouteMapClickListener also sends it to the map
        // screen under "shareText".
        return activity.routeSummary;
    }

    @Override
    public String getTitle(int index)
    {
        // Labels that stand for no typed address become BusChangeSettings.currentAddress: the
        // map-point and my-location literals and the home, company and school strings. Other names
        // pass through.
        String start = activity.startName;
        if (start.equals("地图上的点")) {
            start = BusChangeSettings.currentAddress;
        } else if (start.equals("我的位置")) {
            start = BusChangeSettings.currentAddress;
        } else if (start.equals(activity.getResources().getString(
                R.string.choice_home))
                || start.equals(activity.getResources().getString(
                R.string.choice_company))
                || start.equals(activity.getResources().getString(
                R.string.choice_school))) {
            start = BusChangeSettings.currentAddress;
        }
        // The regular-expression replace removes the first province match, then the first
        // full-city-name match. With province P and city C, "PC Park" ends as "Park".
        start = start.replaceFirst(UserApp.getApp()
                .getProvinceName(), "");
        start = start.replaceFirst(UserApp.getApp()
                .getCityAllName(), "");

        // End placeholders take savedAddress instead, keeping each end paired with the address
        // that SwapRouteClickListener swaps alongside it.
        String end = activity.endName;
        if (end.equals("地图上的点")) {
            end = BusChangeSettings.savedAddress;
        } else if (end.equals("我的位置")) {
            end = BusChangeSettings.savedAddress;
        } else if (end.equals(activity.getResources()
                .getString(R.string.choice_home))
                || end.equals(activity.getResources().getString(
                R.string.choice_company))
                || end.equals(activity.getResources().getString(
                R.string.choice_school))) {
            end = BusChangeSettings.savedAddress;
        }
        end = end.replaceFirst(UserApp.getApp()
                .getProvinceName(), "");
        end = end.replaceFirst(UserApp.getApp().getCityAllName(),
                "");

        // The favourite title, e.g. "Park--Station", is also the value returned.
        String title = start + "--" + end;

        // 创建收藏夹JSON对象，并保存起始地址经纬度
        JSONObject info = new JSONObject();
        try {
            // The record uses type 1, the trimmed names, and the activity's integer coordinates in
            // the GeoPoint scale.
            info.put("type", 1);
            info.put("from", start);
            info.put("fromLat", activity.startLat);
            info.put("fromLng", activity.startLng);
            info.put("to", end);
            info.put("toLat", activity.endLat);
            info.put("toLng", activity.endLng);
        } catch (JSONException e) {
            // The JSON error is only printed; saving continues with the fields already put.
            e.printStackTrace();
        }
        // The favourite is written on every call, under MyApp's current city id.
        BusFavoriteManager bfm = new BusFavoriteManager(activity);
        bfm.addFavorite(MyApp.getInstance().getCityId(),
                title, String.valueOf(info));

        return title;
    }

    /** The popup's favourite row keeps the route under the title getTitle(int) gives it. */
    @Override
    public String saveFavorite(int index)
    {
        return getTitle(index);
    }

    @Override
    public String getSummary(int index)
    {
        // Indexed rows carry no summary.
        return "";
    }

    @Override
    public int getCount()
    {
        // Two rows are reported, and both resolve to the same title because the index is ignored.
        return 2;
    }
}
