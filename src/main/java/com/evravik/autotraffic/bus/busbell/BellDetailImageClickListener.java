/*
 * Forwards each click to the activity's updateToggle with the image view and tag fixed at
 * construction, always passing true as the third argument.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;
import android.widget.ImageView;

class BellDetailImageClickListener implements View.OnClickListener
{
    final BellDetailActivity activity;
    private final ImageView imageView;
    private final String tag;
    
    BellDetailImageClickListener( BellDetailActivity activity, ImageView imageView, String tag )
    {
        this.activity = activity;
        this.imageView = imageView;
        this.tag = tag;
    }
    
    @Override
    public void onClick( View view )
    {
        activity.updateToggle( imageView, tag, true );
    }
}
