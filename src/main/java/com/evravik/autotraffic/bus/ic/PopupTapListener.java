/*
 * Click handler for the popup overlay that PoiOverlay creates; popup clicks trigger no action.
 */
package com.evravik.autotraffic.bus.ic;

import com.baidu.mapapi.map.PopupClickListener;

class PopupTapListener implements PopupClickListener {
    final PoiOverlay overlay;

    PopupTapListener(PoiOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClickedPopup(int i) {

    }
}
