/*
 * Click listener for a popup's feedback item. It closes the popup first if one is set, then calls
 * PopupMenuHelper.openFeedback; a null popup only skips the dismissal.
 */
package com.evravik.autotraffic.common.helpers;

import android.view.View;
import android.widget.PopupWindow;

class PopupFeedbackClickListener implements android.view.View.OnClickListener {
	final PopupMenuHelper owner;
	private final PopupWindow popup;

	PopupFeedbackClickListener(final PopupMenuHelper helper,
			final PopupWindow popupwindow) {
		owner = helper;
		popup = popupwindow;
	}

	public void onClick(final View view) {
		if (popup != null) {
			popup.dismiss();
		}
		owner.openFeedback();
	}
}
