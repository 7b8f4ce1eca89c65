/*
 * Click listener for a popup's copy item. It dismisses the popup if there is one, then asks
 * PopupMenuHelper to copy.
 */
package com.evravik.autotraffic.common.helpers;

import android.view.View;
import android.widget.PopupWindow;

class PopupCopyClickListener implements android.view.View.OnClickListener {
	final PopupMenuHelper owner;
	private final PopupWindow popup;

	PopupCopyClickListener(final PopupMenuHelper helper,
			final PopupWindow popupwindow) {
		owner = helper;
		popup = popupwindow;
	}

	public void onClick(final View view) {
		if (popup != null) {
			popup.dismiss();
		}
		owner.copy();
	}
}
