/*
 * Runs 1.5 seconds after a letter pick to hide the floating index letter, but only while the
 * overlay is attached to the window.
 */
package com.evravik.autotraffic.common.switchcity;

import android.view.View;

class HideOverlayRunnable implements Runnable {

	final CityListController owner;

	HideOverlayRunnable(CityListController cityListController) {
		owner = cityListController;
	}

	public void run() {
		if (owner.overlayShown) {
			owner.letterOverlay.setVisibility(View.GONE);
		}
	}

}
