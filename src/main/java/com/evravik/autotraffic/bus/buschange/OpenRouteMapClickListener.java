/*
 * Opposite of OpenRouteActivityClickListener. From the list screen it bundles the names, tip,
 * route summary, city name and coordinates, then opens BusChangeRouteMapActivity and finishes
 * itself. RouteMapController.initMap reads the values back by the same keys.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

class OpenRouteMapClickListener implements View.OnClickListener
{
    final BusChangeRouteActivity activity;
    OpenRouteMapClickListener(BusChangeRouteActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putString("start", activity.startName);
        bundle.putString("end", activity.endName);
        bundle.putString("tip", activity.tipText);
        // The summary goes under "shareText", but initMap fills its shareText from the "tip" key
        // instead.
        bundle.putString("shareText",
                activity.routeSummary);
        bundle.putString("cityName", activity.cityName);
        bundle.putInt("startLat", activity.startLat);
        bundle.putInt("startLng", activity.startLng);
        bundle.putInt("endLat", activity.endLat);
        bundle.putInt("endLng", activity.endLng);
        UserApp.openActivity(
                activity, BusChangeRouteMapActivity.class,
                false, bundle);
        // The list activity finishes so that the map takes its place instead of sitting above it.
        activity.finish();

        // 取消activity打开或关闭的动画
        activity.overridePendingTransition(0, 0);

    }
}
