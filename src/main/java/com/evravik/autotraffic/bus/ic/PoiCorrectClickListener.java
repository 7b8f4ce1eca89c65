/*
 * Opens the correction form for one list row. The point name goes in the "param1" extra, which
 * BusIcCorrectActivity reads as its station name.
 */
package com.evravik.autotraffic.bus.ic;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

class PoiCorrectClickListener implements View.OnClickListener {
	final PoiListAdapter adapter;
	private final String name;

	PoiCorrectClickListener(PoiListAdapter adapter,
			String name) {
		this.adapter = adapter;
		this.name = name;
	}

	@Override
	public void onClick(View view) {
		String poiName = this.name;
		Bundle bundle = new Bundle();
		bundle.putString("param1", poiName);
		UserApp.openActivity(this.adapter.presenter.activity,
				BusIcCorrectActivity.class, false, bundle);
	}
}
