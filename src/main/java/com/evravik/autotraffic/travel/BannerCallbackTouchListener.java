/*
 * Touch listener that the load callback attaches to the gallery. It stops the banner's auto-scroll
 * when a finger goes down and restarts it on up or cancel, so the gallery does not advance during
 * a touch.
 */
package com.evravik.autotraffic.travel;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class BannerCallbackTouchListener implements View.OnTouchListener
{
    final BannerLoadCallback banner;
    
    BannerCallbackTouchListener(BannerLoadCallback bannerLoadCallback)
    {
        banner = bannerLoadCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MyApp.logDebug2("event.getAction():" + event.getAction());
        if(event.getAction() == MotionEvent.ACTION_DOWN)
          banner.banner.stopAutoScroll();
        else if(event.getAction() == MotionEvent.ACTION_UP)
          banner.banner.startAutoScroll();
        else if(event.getAction() == MotionEvent.ACTION_CANCEL)
          banner.banner.startAutoScroll();
        // Returning false leaves the event unconsumed, so the gallery still handles its own
        // scrolling, selection and clicks.
        return false;
    }
    
}
