/*
 * Closes the given activity when the attached view is clicked; the map screen uses it as its back
 * button.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
