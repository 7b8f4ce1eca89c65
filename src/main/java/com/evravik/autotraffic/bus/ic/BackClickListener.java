package com.evravik.autotraffic.bus.ic;

import android.view.View;

/**
 * Finishes the points list when its back button is tapped.
 */
class BackClickListener implements View.OnClickListener {
	final BusIcPresenter presenter;

	BackClickListener(BusIcPresenter outer) {
		presenter = outer;
	}

	@Override
	public void onClick(View view) {
		presenter.activity.finish();
	}
}
