/*
 * Finishes the activity it was given on any click, closing that screen.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener
{
    final android.app.Activity activity;
    CloseActivityClickListener(android.app.Activity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
