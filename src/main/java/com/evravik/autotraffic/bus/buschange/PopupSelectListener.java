/*
 * Copies the popup title's text and "lng,lat" tag into the search box of the overlay's activity.
 * The search watcher is detached during the copy, so it does not react to this programmatic
 * change.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;
import android.widget.TextView;

class PopupSelectListener implements android.view.View.OnClickListener {
	final PoiOverlay overlay;
	private final TextView snippetView;


	PopupSelectListener(PoiOverlay poiOverlay, TextView snippet) {
		overlay = poiOverlay;
		snippetView = snippet;
	}

	@Override
	public void onClick(View v) {
		overlay.activity.searchEdit.removeTextChangedListener(overlay.activity.searchWatcher);
		overlay.activity.searchEdit.setText(snippetView.getText().toString());
		overlay.activity.searchEdit.setTag(snippetView.getTag());
		overlay.activity.searchEdit.addTextChangedListener(overlay.activity.searchWatcher);
	}
}
