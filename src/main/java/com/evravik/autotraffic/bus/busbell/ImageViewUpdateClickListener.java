/*
 * Binds one ImageView and a name at construction and, on click, passes both to the activity's
 * setToggleState with true as the third argument.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;
import android.widget.ImageView;

class ImageViewUpdateClickListener implements View.OnClickListener {

    final BellRealtimeActivity activity;
    private final ImageView view;
    private final String name;

    ImageViewUpdateClickListener(BellRealtimeActivity activity, ImageView view,
                                 String name) {
        this.activity = activity;
        this.view = view;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        activity.setToggleState(view, name, true);
    }
}
