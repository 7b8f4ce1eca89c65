/*
 * Handles a click on the map popup: it takes the overlay's selected taxi, reads the phone from the
 * third "|"-separated snippet field and asks whether to call it.
 */
package com.evravik.autotraffic.taxi.auto;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;

class PopupClickHandler implements PopupClickListener{
	final TaxiOverlay overlay;
	PopupClickHandler(TaxiOverlay overlay)
	{
		this.overlay = overlay;
	}
	@Override
	public void onClickedPopup(int index) {
	 		OverlayItem overItem = overlay.getItem(overlay.selectedIndex);
            String [] Snippets = overItem.getSnippet().split("\\|");
            overlay.showCallDialog(Snippets[2], overItem);
	}

}
