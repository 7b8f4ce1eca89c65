/*
 * Click listener that opens TaxiAutoCallMapActivity through MyApp.openActivity, using the
 * controller's view, false and no bundle.
 */
package com.evravik.autotraffic.travel;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.autotraffic.taxi.auto.TaxiAutoCallMapActivity;

class TaxiCallClickListener implements View.OnClickListener {
    
    final AdvertController banner;
    
    TaxiCallClickListener(AdvertController advertbanner)
    {
        super();
        banner = advertbanner;
    }
    @Override
    public void onClick(View v) {
        MyApp.openActivity(banner.view, TaxiAutoCallMapActivity.class,  false, null);
    }
}
