/*
 * Opens the map screen with the stored coordinates and the whole current point list, without a
 * transition animation.
 */
package com.evravik.autotraffic.bus.ic;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

import java.io.Serializable;

class OpenMapClickListener implements View.OnClickListener {
	final BusIcPresenter presenter;

	OpenMapClickListener(BusIcPresenter busIcPresenter) {
		presenter = busIcPresenter;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("lat", presenter.lat);
		bundle.putString("lon", presenter.lon);
		// The cast holds because poiList is the ArrayList the presenter creates.
		bundle.putSerializable("icPoiList",
				(Serializable) presenter.poiList);
		MyApp.openActivity(presenter.activity, BusIcMapActivity.class, true,
				bundle);
		presenter.activity.overridePendingTransition(0, 0);
	}
}
