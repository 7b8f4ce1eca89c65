/*
 * Opens the correction form for the shown station from the result screen's popup. It dismisses the
 * popup first, then passes shareInfo.getSummary(0) under "param1"; for StationShareInfo, that is
 * the city name followed by the station name.
 */
package com.evravik.autotraffic.bus.busstation;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.common.helpers.TextResolver;
import com.evravik.core.user.UserApp;

class OpenCorrectListener implements View.OnClickListener {

    final StationResultHelper helper;
    private final TextResolver shareInfo;

    OpenCorrectListener(StationResultHelper helper, TextResolver shareInfo)
    {
        this.helper = helper;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View view) {

        if (helper.popupWindow != null)
            helper.popupWindow.dismiss();
        String summary = shareInfo.getSummary(0);
        Bundle bundle = new Bundle();
        bundle.putString("param1", summary);
        UserApp.openActivity(helper.activity, BusStationCorrectActivity.class, false, bundle);
    }
}
