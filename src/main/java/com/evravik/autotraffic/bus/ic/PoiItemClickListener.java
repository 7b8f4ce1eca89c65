/*
 * Opens the map screen for a single tapped row. The row's map is wrapped in a one-item list, so
 * only that point is passed as "icPoiList", along with the presenter's coordinates.
 */
package com.evravik.autotraffic.bus.ic;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PoiItemClickListener implements View.OnClickListener {
	final PoiListAdapter adapter;
	private final int position;

	PoiItemClickListener(PoiListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		List list = new ArrayList();
		// The position is fixed when getView binds the row and is looked up in the adapter's list
		// at click time.
		list.add((Map) this.adapter.items.get(this.position));
		Bundle bundle = new Bundle();
		bundle.putString("lat", this.adapter.presenter.lat);
		bundle.putString("lon", this.adapter.presenter.lon);
		bundle.putSerializable("icPoiList", (Serializable) list);
		MyApp.openActivity(this.adapter.presenter.activity,
				BusIcMapActivity.class, true, bundle);
		this.adapter.presenter.activity.overridePendingTransition(0, 0);
	}
}
