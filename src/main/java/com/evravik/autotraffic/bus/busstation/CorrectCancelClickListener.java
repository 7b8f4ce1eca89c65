/*
 * Cancels by finishing the activity it was built with. It keeps no other state and works with any
 * Activity.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Activity;
import android.view.View;

public class CorrectCancelClickListener implements View.OnClickListener {
    final Activity activity;

    public CorrectCancelClickListener(Activity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
