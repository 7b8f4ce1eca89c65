/*
 * Switches the transit change screen to the first result tab. Each of the three tabs is a layout
 * whose first child is a TextView. The chosen tab gets blue text (#5e9fe3) and route_nav_box2, and
 * the others get grey (#989898) and route_nav_box. It then shows the cached firstResult, or calls
 * searchRoute(3); RouteSearchResultListener fills firstResult when searchType is 3.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.R;

class FirstTabClickListener implements View.OnClickListener
{
    final BusChangeController owner;
    FirstTabClickListener(BusChangeController owner)
    {
        this.owner = owner;

    }
    @Override
    public void onClick(View v)
    {
        // A click on the tab that is already selected does nothing, so it never repeats a search
        // or a redraw.
        if (!owner.activity.firstTab.isSelected()) {
            owner.activity.secondTab.setSelected(false);
            owner.activity.thirdTab.setSelected(false);
            owner.activity.firstTab.setSelected(true);
            ((TextView) owner.activity.firstTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#5e9fe3"));
            ((TextView) owner.activity.secondTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#989898"));
            ((TextView) owner.activity.thirdTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#989898"));
            owner.activity.firstTab
                    .setBackgroundResource(R.drawable.route_nav_box2);
            owner.activity.secondTab
                    .setBackgroundResource(R.drawable.route_nav_box);
            owner.activity.thirdTab
                    .setBackgroundResource(R.drawable.route_nav_box);
            // The first search for this tab goes through searchRoute(3); later clicks reuse the
            // cached result until SwapRouteClickListener clears it.
            if (owner.firstResult == null) {
                owner.searchRoute(3);
            } else {
                owner.showRoute(owner.firstResult);
            }

        }
    }
}
