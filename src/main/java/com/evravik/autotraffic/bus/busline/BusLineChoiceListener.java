/*
 * Handles a pick in the line choice dialog: it stores the chosen line name on the presenter and
 * opens the result screen with the query fields.
 */
package com.evravik.autotraffic.bus.busline;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evravik.core.user.UserApp;

/**
 * 线路选择对话框监听类.
 */
class BusLineChoiceListener implements android.content.DialogInterface.OnClickListener {
    final BusLineQueryCallback parent;
    private final String[] choices;
    private final Context context;

    BusLineChoiceListener(BusLineQueryCallback parent, String[] choices, Context context) {
        this.parent = parent;
        this.choices = choices;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The value of which is the tapped index into the same array given to
        // setSingleChoiceItems, so it stays in range.
        parent.screen.busName = choices[which];
        // These are the same four keys that the single-match path in BusLineQueryCallback uses.
        Bundle bundle = new Bundle();
        bundle.putString("QueryBusName", parent.screen.busName);
        bundle.putString("QueryCityName", parent.screen.cityName);
        bundle.putString("QueryBusDir", parent.screen.busDir);
        bundle.putString("station", parent.screen.station);

        UserApp.openActivity(context, BusLineResultActivity.class, false, bundle);
    }
}
