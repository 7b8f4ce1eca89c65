/*
 * Switches the transit change screen to the second result tab. It marks only that tab selected,
 * gives it blue text (#5e9fe3) and the route_nav_box2 background, and turns the other two grey
 * (#989898) on route_nav_box. Each tab's first child must be a TextView. The cached secondResult
 * is shown if present; otherwise searchRoute(4) runs, and RouteSearchResultListener caches its
 * answer in secondResult.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.R;

class SecondTabClickListener implements View.OnClickListener
{
    final BusChangeController owner;
    SecondTabClickListener(BusChangeController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {

        // Re-clicking the active tab is ignored, so no duplicate search starts.
        if (!owner.activity.secondTab.isSelected()) {
            owner.activity.secondTab.setSelected(true);
            owner.activity.thirdTab.setSelected(false);
            owner.activity.firstTab.setSelected(false);
            ((TextView) owner.activity.firstTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#989898"));
            ((TextView) owner.activity.secondTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#5e9fe3"));
            ((TextView) owner.activity.thirdTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#989898"));
            owner.activity.firstTab
                    .setBackgroundResource(R.drawable.route_nav_box);
            owner.activity.secondTab
                    .setBackgroundResource(R.drawable.route_nav_box2);
            owner.activity.thirdTab
                    .setBackgroundResource(R.drawable.route_nav_box);
            // secondResult is null before the first search and after a swap.
            if (owner.secondResult == null) {
                owner.searchRoute(4);
            } else {
                owner.showRoute(owner.secondResult);
            }
        }
    }
}
