/*
 * Switches the route map to list mode. It copies the route names, tip and integer coordinates from
 * RouteMapController into a Bundle, opens BusChangeRouteActivity with it and finishes the map
 * screen.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

class OpenRouteActivityClickListener implements View.OnClickListener
{
    final RouteMapController owner;
    OpenRouteActivityClickListener(RouteMapController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        // Share text and city name are not passed, unlike the opposite switch in
        // OpenRouteMapClickListener.
        bundle.putString("start", owner.startName);
        bundle.putString("end", owner.endName);
        bundle.putString("tip", owner.tip);
        bundle.putInt("startLat", owner.startLat);
        bundle.putInt("startLng", owner.startLng);
        bundle.putInt("endLat", owner.endLat);
        bundle.putInt("endLng", owner.endLng);
        UserApp.openActivity(owner.activity,
                BusChangeRouteActivity.class, false,
                bundle);
        // Finishing right after opening makes the list replace the map, so the two screens do not
        // stack when the user switches back and forth.
        owner.activity.finish();

        // 取消activity打开或关闭的动画
        owner.activity.overridePendingTransition(0, 0);
    }
}
