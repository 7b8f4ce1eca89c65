/*
 * Wires the line, change and station tabs found in a bus activity's layout. show creates the
 * helper, binds it to the activity and calls setupTabs. setupTabs marks the tab matching
 * activityTag as selected, shows its icon and gives every tab found a listener that repoints the
 * main activity's tab host. A tab absent from the layout is skipped entirely.
 */
package com.evravik.autotraffic.bus;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.ActivityHelper;

public class BusTabBar extends ActivityHelper {
    public RelativeLayout changeTab;
    public ImageView changeTabIcon;
    public RelativeLayout lineTab;
    public ImageView lineTabIcon;
    public RelativeLayout stationTab;
    public ImageView stationTabIcon;

    public static void show(Activity activity, int activityTag) {
        BusTabBar tabBar = new BusTabBar();
        tabBar.bindActivity(activity);
        tabBar.setupTabs(activityTag);
    }

    /**
     * Tag 1 selects the line tab, 2 the station tab and 3 the change tab; any other value selects
     * none. Only the tab view is null-checked, so a layout with a tab must also contain that tab's
     * icon.
     */
    public void setupTabs(int activityTag) {
        this.lineTab = ((RelativeLayout) this.activity.findViewById(R.id.rlBusLine));
        this.lineTabIcon = ((ImageView) this.activity.findViewById(R.id.ivBusLine));
        if (this.lineTab != null) {
            if (activityTag == 1) {
                this.lineTab.setSelected(true);
                this.lineTabIcon.setVisibility(View.VISIBLE);
            }
            this.lineTab.setOnClickListener(new LineTabClickListener(this));
        }
        this.changeTab = ((RelativeLayout) this.activity.findViewById(R.id.rlBusChange));
        this.changeTabIcon = ((ImageView) this.activity.findViewById(R.id.ivBusChange));
        if (this.changeTab != null) {
            if (activityTag == 3) {
                this.changeTab.setSelected(true);
                this.changeTabIcon.setVisibility(View.VISIBLE);
            }
            this.changeTab.setOnClickListener(new ChangeTabClickListener(this));
        }
        this.stationTab = ((RelativeLayout) this.activity.findViewById(R.id.rlBusStation));
        this.stationTabIcon = ((ImageView) this.activity.findViewById(R.id.ivBusStation));
        if (this.stationTab != null) {
            if (activityTag == 2) {
                this.stationTab.setSelected(true);
                this.stationTabIcon.setVisibility(View.VISIBLE);
            }
            this.stationTab.setOnClickListener(new StationTabClickListener(this));
        }
        // The helper's onCreate runs last, after every tab found has its listener attached.
        onCreate(this.activity);
    }

}
