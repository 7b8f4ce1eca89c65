/*
 * Hides the tip area that showPoiList reveals for an empty list when its close image is clicked.
 */
package com.evravik.autotraffic.bus.ic;

import android.view.View;

class TipCloseClickListener implements View.OnClickListener {
	final BusIcPresenter presenter;

	TipCloseClickListener(BusIcPresenter outer) {
		presenter = outer;
	}

	@Override
	public void onClick(View view) {
		presenter.activity.tipLayout.setVisibility(View.GONE);
	}
}
