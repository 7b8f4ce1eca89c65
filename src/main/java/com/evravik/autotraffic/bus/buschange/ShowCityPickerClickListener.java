/*
 * Opens the city picker through the controller, passing its activity cast to Activity.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.Activity;
import android.view.View;

class ShowCityPickerClickListener implements View.OnClickListener
{
    final BusChangeController owner;
    ShowCityPickerClickListener(BusChangeController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        owner.showCityPicker((Activity) owner.activity);
    }
}
