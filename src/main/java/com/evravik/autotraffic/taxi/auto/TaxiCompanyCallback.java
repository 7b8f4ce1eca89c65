/*
 * Handles the hotline query reply: a non-empty company list is cached for the city and shown in
 * the hotline dialog, and an empty list shows a toast.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.TextDecoder;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热线电话回调
 *
 */
class TaxiCompanyCallback extends ApiCallback {

	final QueryTaxiCompanyClickListener owner;

	TaxiCompanyCallback(QueryTaxiCompanyClickListener listener, Context context, String defaultPrompt) {
		super(context, defaultPrompt);
		this.owner = listener;
	}

	/**
	 * Overload reached through onSuccess(Object), which casts the result.
	 */
	public void onSuccess(ApiResponse response) {
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> companyList = (List<Map<String, Object>>) response.getData();
		if (companyList.size() != 0) {
			// Same key the click listener looks up; for example, city 10 gives
			// "taxiCompanyPhone10", so the next click reads this cache.
			String cacheName = "taxiCompanyPhone" + UserApp.getApp().getCityId();
			Map<String, Object> cacheMap = new HashMap<>();
			cacheMap.put("mti", "TAXI-queryTaxiCompany");
			cacheMap.put("id", cacheName);
			// Start time in milliseconds since the epoch; cache_time is stored beside it as given.
			cacheMap.put("cache_start_time", new Date().getTime());
			cacheMap.put("cache_time", 86400000L);
			// Stored as JSON; the click listener later reads company_name and phone from each
			// element.
			cacheMap.put("json_data", JsonUtils.toJson((Object) companyList));
			cacheMap.put("data_len", TextDecoder.dataLength);
			owner.owner.storageSizer.save(cacheMap);
			// The dialog gets the fresh list directly, not the controller's price list.
			owner.owner.callHelper.showHotlineDialog(owner.owner.activity, owner.owner.queryTag, companyList);
		} else {
			UserApp.showShortToast("暂无该城市的士公司热线电话");
		}
	}

	@Override
	public void onSuccess(Object result) {
		onSuccess((ApiResponse) result);
	}

	@Override
	public void onError(String errorCode, String errorMsg) {
		UserApp.showShortToast(errorMsg);
	}

}
