/*
 * Handles a range choice in the filter dialog: it stores the tapped view's tag as the "filter"
 * entry, closes the dialog and reruns the filter.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
	final ShiftListPresenter presenter;

	FilterItemClickListener(ShiftListPresenter presenter) {
		this.presenter = presenter;
	}

	public void onClick(View paramView) {
		paramView.getTag();
		presenter.filters.put("filter", paramView.getTag().toString());
		presenter.filterDialog.dismiss();
		presenter.applyFilter();
	}
}
