/*
 * Switches the transit change screen to the third result tab. Only that tab ends selected, with
 * blue text (#5e9fe3) and route_nav_box2, while the first two get grey text (#989898) and
 * route_nav_box; each tab's first child is cast to TextView. It shows thirdResult if cached,
 * otherwise calls searchRoute(5). RouteSearchResultListener stores the result in thirdResult when
 * searchType is 5.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.R;

class ThirdTabClickListener implements View.OnClickListener
{
    final BusChangeController owner;
    ThirdTabClickListener(BusChangeController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        // Nothing happens when this tab is already selected, which avoids a repeat search.
        if (!owner.activity.thirdTab.isSelected()) {
            owner.activity.secondTab.setSelected(false);
            owner.activity.thirdTab.setSelected(true);
            owner.activity.firstTab.setSelected(false);
            ((TextView) owner.activity.firstTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#989898"));
            ((TextView) owner.activity.secondTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#989898"));
            ((TextView) owner.activity.thirdTab.getChildAt(0))
                    .setTextColor(Color.parseColor("#5e9fe3"));
            owner.activity.firstTab
                    .setBackgroundResource(R.drawable.route_nav_box);
            owner.activity.secondTab
                    .setBackgroundResource(R.drawable.route_nav_box);
            owner.activity.thirdTab
                    .setBackgroundResource(R.drawable.route_nav_box2);
            // thirdResult stays null until a search with searchType 5 succeeds, and a swap nulls
            // it again.
            if (owner.thirdResult == null) {
                owner.searchRoute(5);
            } else {
                owner.showRoute(owner.thirdResult);
            }
        }
    }
}
