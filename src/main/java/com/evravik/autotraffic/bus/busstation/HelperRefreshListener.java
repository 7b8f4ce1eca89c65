package com.evravik.autotraffic.bus.busstation;

import android.view.View;

/**
 * Title-bar button of the result screen: opens the helper's popup menu (share, correction).
 */
class HelperRefreshListener implements View.OnClickListener {

    final StationResultHelper helper;

    HelperRefreshListener(StationResultHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.showPopup();
    }
}
