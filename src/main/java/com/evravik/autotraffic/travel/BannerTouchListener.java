/*
 * Touch listener bound directly to the controller. It stops auto-scroll while a finger is down and
 * restarts it on up or cancel, with the same logic as BannerCallbackTouchListener.
 */
package com.evravik.autotraffic.travel;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class BannerTouchListener implements View.OnTouchListener
{
    final AdvertController banner;
    
    BannerTouchListener(AdvertController advertbanner)
    {
        banner = advertbanner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MyApp.logDebug2("event.getAction():" + event.getAction());
        if(event.getAction() == MotionEvent.ACTION_DOWN)
          banner.stopAutoScroll();
        else if(event.getAction() == MotionEvent.ACTION_UP)
          banner.startAutoScroll();
        else if(event.getAction() == MotionEvent.ACTION_CANCEL)
          banner.startAutoScroll();
        // False lets the touched view still process the event normally.
        return false;
    }
    
}
