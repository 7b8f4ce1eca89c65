package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.core.share.ShareHelper;
import com.evravik.core.user.UserApp;

/**
 * Shares the transfer detail screen's route summary, as the route screen's popup menu does.
 */
class ShareClickListener implements View.OnClickListener
{
    final BusChangeDetailActivity activity;
    ShareClickListener(BusChangeDetailActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        // Set before sharing starts.
        UserApp.getApp().userType = 2;
        new ShareHelper().share(activity, activity.routeSummary);
    }
}
