/*
 * Handles the refresh reply for the point list. When the server's hash equals the cached hash, the
 * shown list is kept. Otherwise the presenter's poiList is refilled and redrawn. Failures show the
 * error message as a toast.
 */
package com.evravik.autotraffic.bus.ic;

import android.content.Context;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class PoiRefreshCallback extends ApiCallback {
	final BusIcPresenter presenter;
	private final String hash;

	PoiRefreshCallback(BusIcPresenter outer, Context context,
			boolean showProgress, String hash) {
		super(context, showProgress);
		presenter = outer;
		this.hash = hash;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiResponse response) {
		if (this.hash.equals(response.getHash())) {
			MyApp.logDebug2("没有数据变更");
		} else {
			MyApp.logDebug2("有数据变更");
			Map map;
			if (response.getData() != null) {
				List datas = (List) response.getData();
				// An empty or missing result leaves the old entries in place but still redraws,
				// and null entries are skipped.
				if (datas.size() != 0) {
					presenter.poiList.clear();
					for (int i = 0; i < datas.size(); i++) {
						map = (Map) datas.get(i);
						if (map != null)
							presenter.poiList.add(map);
					}
				}
			}
			presenter.showPoiList(presenter.poiList);
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((ApiResponse) result);
	}

	@Override
	public void onFailure(String errorType, String errorMessage) {
		UserApp.showToast(presenter.activity, errorMessage);
	}
}
