/*
 * Click listener that opens BusChangeQueryActivity through MyApp.openActivity. It uses the
 * controller's view as the context, passes false as the flag and sends no bundle.
 */
package com.evravik.autotraffic.travel;

import android.view.View;

import com.evravik.autotraffic.bus.buschange.BusChangeQueryActivity;
import com.evravik.autotraffic.main.MyApp;

class BusChangeClickListener implements View.OnClickListener {
    
    final AdvertController banner;
    
    BusChangeClickListener(AdvertController advertbanner)
    {
        super();
        banner = advertbanner;
    }
    @Override
    public void onClick(View v) {
        MyApp.openActivity(banner.view, BusChangeQueryActivity.class, false, null);
    }
}
