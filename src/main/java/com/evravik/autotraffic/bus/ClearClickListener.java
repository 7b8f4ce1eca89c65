/*
 * Empties the search box on click. The text change then reaches the SearchTextWatcher that the
 * presenter registered on the same field.
 */
package com.evravik.autotraffic.bus;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final VagueSearchPresenter presenter;

	ClearClickListener(VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View paramView) {
		this.presenter.activity.searchInput.setText(null);
	}
}
