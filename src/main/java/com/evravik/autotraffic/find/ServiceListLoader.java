/*
 * Handles the reply to the discover service query for the find page. When the reply's hash equals
 * the request key the data is unchanged and nothing happens; otherwise the reply's url is stored
 * as serviceUrl and its serviceList is passed to showDiscovererServices.
 */
package com.evravik.autotraffic.find;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class ServiceListLoader extends ApiCallback {

	private final String requestKey;
	final FindController findPage;

	ServiceListLoader(FindController findController, Context context, boolean z, String str) {
		super(context, z);
		this.findPage = findController;
		this.requestKey = str;
	}

	@Override
	public void onSuccess(Object obj) {
		handleServiceResult((ApiResponse) obj);
	}

	@Override
	public void onError(String str, String str2) {
		// A failure only shows the server's message as a toast.
		UserApp.showToast(getContext(), str2);
	}

	public void handleServiceResult(ApiResponse oVar) {
		Map map = (Map) oVar.getData();
		if (this.requestKey.equals(oVar.getHash())) {
			UserApp.logDebug("没有数据变更");
			return;
		}
		UserApp.logDebug("数据变更");
		this.findPage.serviceUrl = (String) map.get("url");
		List list = (List) map.get("serviceList");
		this.findPage.showDiscovererServices(list);
	}
}
