package com.evravik.autotraffic.bus.busstation;

import android.view.View;

/**
 * Click handler that reruns the result helper's refresh.
 */
class HelperRefreshListener implements View.OnClickListener {

    final StationResultHelper helper;

    HelperRefreshListener(StationResultHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.refresh();
    }
}
