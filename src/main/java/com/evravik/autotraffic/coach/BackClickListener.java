/*
 * Closes the search result screen when the back button is tapped by finishing the presenter's
 * activity.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ShiftListPresenter presenter;

	BackClickListener(ShiftListPresenter presenter) {
		this.presenter = presenter;
	}

	public void onClick(View paramView) {
		presenter.activity.finish();
	}
}
