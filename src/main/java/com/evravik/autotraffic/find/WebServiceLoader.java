/*
 * Handles the reply to the discover service query for the find web view: an unchanged hash leaves
 * the view as it is, otherwise the reply's serviceList goes to FindWebView.showDiscovererServices.
 * Unlike ServiceListLoader it ignores the reply's url.
 */
package com.evravik.autotraffic.find;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class WebServiceLoader extends ApiCallback {

	private final String requestKey;
	final FindWebView findWebView;

	WebServiceLoader(FindWebView findWebView2, Context context, boolean z, String str) {
		super(context, z);
		this.findWebView = findWebView2;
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
		this.findWebView.showDiscovererServices((List) map.get("serviceList"));
	}
}
