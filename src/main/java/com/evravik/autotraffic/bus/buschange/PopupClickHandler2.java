/*
 * Popup click callback that keeps a reference to its overlay but does nothing when the popup is
 * clicked.
 */
package com.evravik.autotraffic.bus.buschange;

import com.baidu.mapapi.map.PopupClickListener;

class PopupClickHandler2 implements PopupClickListener {
	final PoiOverlay overlay;

	PopupClickHandler2(PoiOverlay poiOverlay) {
		overlay = poiOverlay;
	}

	@Override
	public void onClickedPopup(int index) {
	}
}
