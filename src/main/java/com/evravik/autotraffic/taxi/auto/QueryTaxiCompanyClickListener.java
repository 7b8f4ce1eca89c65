/*
 * Shows taxi company hotlines when no call is in progress. It first rebuilds the controller's
 * pending list from the taxi markers, then fills the controller's price list from the local cache.
 * On a cache miss it calls the TAXI-queryTaxiCompany service instead, and that callback saves the
 * reply and shows the dialog itself.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看热线电话按钮事件侦听器
 *
 */
class QueryTaxiCompanyClickListener implements View.OnClickListener {

	final TaxiAutoCallController owner;

	QueryTaxiCompanyClickListener(TaxiAutoCallController controller) {
		this.owner = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		if (!owner.activity.callButton.getTag().equals("1")) {
			owner.lastOrderType++;
			owner.pendingPois.clear();
			for (int i = 0; i < owner.activity.taxiOverlay.size(); i++) {
				if (owner.activity.taxiOverlay.getItem(i).getSnippet().length() > 0) {
					// split takes a regex, so the pipe is escaped; a snippet "A123|x|555" gives
					// plate A123, x under an empty key and phone 555, and the snippet needs at
					// least three fields.
					String[] tempPlate = owner.activity.taxiOverlay.getItem(i).getSnippet()
							.split("\\|");
					Map<String, Object> plateMap = new HashMap<>();
					plateMap.put("numPlate", tempPlate[0]);
					plateMap.put("", tempPlate[1]);
					plateMap.put("phone", tempPlate[2]);
					owner.pendingPois.add(plateMap);
				}
			}
			// The key is per city; for example, city 10 gives "taxiCompanyPhone10", the same id
			// TaxiCompanyCallback saves under.
			String cacheName = "taxiCompanyPhone" + UserApp.getApp().getCityId();
			List<Map<String, Object>> cacheList = owner.storageSizer.query(
					"TAXI-queryTaxiCompany", cacheName);
			// Cleared before either path, so entries from an earlier click never mix with new
			// ones.
			owner.priceList.clear();
			if (cacheList == null || cacheList.size() <= 0) {
				ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
						"TAXI-queryTaxiCompany", UserApp.getApp().deviceName,
						UserApp.getApp().clientId, UserApp.getApp().secretKey);
				request.addParam("area_id", UserApp.getApp().getCityId());
				ApiClient.execute(request, new TaxiCompanyCallback(this, owner.activity,
						"正在获取热线电话..."));
			} else {
				for (int i = 0; i < cacheList.size(); i++) {
					Map<String, Object> tempMap = cacheList.get(i);
					try {
						JSONArray dataArray = new JSONArray(DataUtils.toStringValue(tempMap
								.get("json_data")));
						for (int j = 0; j < dataArray.length(); j++) {
							JSONObject tempJson = dataArray.getJSONObject(j);
							String companyName = (String) tempJson.get("company_name");
							String companyPhone = (String) tempJson.get("phone");
							tempMap = new HashMap<>();
							tempMap.put("company_name", companyName);
							tempMap.put("phone", companyPhone);
							owner.priceList.add(tempMap);
						}
					} catch (JSONException e) {
						// A malformed row prints its trace and skips its remaining entries; the
						// dialog below is still shown.
						e.printStackTrace();
					}
					// This call sits inside the row loop, so it runs after each cached row with
					// the list built so far.
					owner.callHelper.showHotlineDialog(owner.activity, owner.queryTag,
							owner.priceList);
				}
			}
		}
	}
}
