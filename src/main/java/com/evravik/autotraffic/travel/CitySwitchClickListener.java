/*
 * Click listener that opens SwitchCityActivity from the controller's view. It passes a bundle
 * whose mainCity key holds the string mainCity, and false as the openActivity flag.
 */
package com.evravik.autotraffic.travel;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.main.MyApp;

class CitySwitchClickListener implements View.OnClickListener {
    
    final AdvertController banner;
    
    CitySwitchClickListener(AdvertController advertbanner)
    {
        super();
        banner = advertbanner;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("mainCity", "mainCity");
        
        MyApp.openActivity(banner.view, SwitchCityActivity.class,  false, bundle);
        
    }
}
