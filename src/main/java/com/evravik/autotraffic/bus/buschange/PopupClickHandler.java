/*
 * Listens for popup clicks on the map screen but takes no action.
 */
package com.evravik.autotraffic.bus.buschange;

import com.baidu.mapapi.map.PopupClickListener;

class PopupClickHandler implements PopupClickListener {
    final SelectMyHomeActivity activity;

    PopupClickHandler(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int param) {

    }
}
