/*
 * On a click, shows the checked-box image on the layer's close button and saves a GuideRecord
 * under the layer's class name followed by the city code, so the record is kept per city. It then
 * finishes the layer.
 */
package com.evravik.autotraffic.bus.busline;

import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.core.config.GuideRecord;
import com.evravik.core.user.UserApp;

class GuideCloseListener implements View.OnClickListener {
    final BusRealLineGuideLayer layer;

    GuideCloseListener(BusRealLineGuideLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        this.layer.closeButton.setImageResource(R.drawable.checkbox_b);
        (new GuideRecord()).save(this.layer.getClass().getName() + UserApp.getApp().getCityCode());
        this.layer.finish();
    }
}
