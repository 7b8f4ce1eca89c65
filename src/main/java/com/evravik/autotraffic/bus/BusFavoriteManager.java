/*
 * Adds a bus line to the user's favorites. It builds a CreateBusFavoriteService request from the
 * app's server URL and client credentials and hands it to ApiClient. FavoriteCallback then reports
 * the outcome against the stored activity.
 */
package com.evravik.autotraffic.bus;

import android.app.Activity;

import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

public class BusFavoriteManager {
	Activity activity;

	public BusFavoriteManager(Activity activity) {
		this.activity = activity;
	}

	public void addFavorite(String areaId, String busName, String lineInfo) {
		// The bus name goes to the callback so the success toast can name the line that was saved.
		FavoriteCallback callback = new FavoriteCallback(this, activity, false,
				busName);
		// 获取app实例
		UserApp app = UserApp.getApp();
		// 新建请求服务对象
		ApiRequest service = new ApiRequest(
				app.getServerUrl(),
				"CreateBusFavoriteService",
				app.deviceName,
				app.clientId,
				app.secretKey);
		service.addParam("area_id", areaId);
		service.addParam("name", busName);
		service.addParam("line_info", lineInfo);
		service.addParam("mobile", app.getMobile());

		ApiClient.execute(service, callback);
	}

}
