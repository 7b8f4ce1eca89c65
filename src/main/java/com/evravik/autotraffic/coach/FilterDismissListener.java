/*
 * Closes the departure-time filter dialog from its close button, and does nothing while the
 * presenter has no dialog yet.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

class FilterDismissListener implements View.OnClickListener {
	final ShiftListPresenter presenter;

	FilterDismissListener(ShiftListPresenter presenter) {
		this.presenter = presenter;
	}

	public void onClick(View paramView) {
		if (presenter.filterDialog != null)
			presenter.filterDialog.dismiss();
	}
}
