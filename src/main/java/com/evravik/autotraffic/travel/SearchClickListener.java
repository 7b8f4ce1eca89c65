/*
 * Click listener that opens SearchActivity through MyApp.openActivity, from the controller's view,
 * with false and no bundle.
 */
package com.evravik.autotraffic.travel;

import android.view.View;

import com.evravik.autotraffic.coach.SearchActivity;
import com.evravik.autotraffic.main.MyApp;

class SearchClickListener implements View.OnClickListener {
    
    final AdvertController banner;
    
    SearchClickListener(AdvertController advertbanner)
    {
        super();
        banner = advertbanner;
    }
    @Override
    public void onClick(View v) {
        MyApp.openActivity(banner.view, SearchActivity.class, false, null);
    }
}
