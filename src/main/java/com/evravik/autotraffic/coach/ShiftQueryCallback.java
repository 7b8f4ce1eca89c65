/*
 * Handles the shift query reply and picks the data source. If the server returns the same hash the
 * request carried, the list is parsed from the locally cached JSON; otherwise it is taken from the
 * reply. It then replaces the presenter's shift lists, updates the count and date labels, and
 * posts the list to the presenter's handler under the message code chosen by queryShifts.
 */
package com.evravik.autotraffic.coach;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ShiftQueryCallback extends ApiCallback {
	final ShiftListPresenter presenter;
	private final String hash;
	private final String cacheKey;
	private final String dateText;
	private final int messageWhat;

	ShiftQueryCallback(ShiftListPresenter presenter, Context context, boolean showProgress, String hash, String cacheKey, String dateText, int messageWhat) {
		super(context, showProgress);
		this.presenter = presenter;
		this.hash = hash;
		this.cacheKey = cacheKey;
		this.dateText = dateText;
		this.messageWhat = messageWhat;
	}

	public void handleResponse(ApiResponse response) {
		Map dataMap = (Map)response.getData();

		List list = null;
		// A matching hash means the cached reply is still current. cache.query must then return at
		// least one row for queryType and the cache key, and that row's json_data is parsed into
		// r.
		if(hash.equals(response.getHash())){
			Map cacheMap = (Map)presenter.cache.query(presenter.queryType, cacheKey).get(0);
			Map r = new HashMap();
			JsonObjectParser p = new JsonObjectParser();
			try {
				p.fillMap(new JSONObject(cacheMap.get("json_data").toString()), r);
			} catch (JSONException e) {e.printStackTrace();}
			if(r.get("shiftList") != null){
				list = (List)r.get("shiftList");
			}
		}else{
			if(dataMap.get("shiftList") != null){
				list = (List)dataMap.get("shiftList");
			}
		}

		// With no shiftList from either source the empty layout is shown and nothing is posted to
		// the handler.
		if(list == null){
			presenter.activity.filterLayout.setVisibility(View.VISIBLE);
		}else{
			presenter.allShifts.clear();
			presenter.onSaleShifts.clear();
			presenter.unavailableShifts.clear();
			presenter.allShifts.addAll(list);//allShifts在筛选的前提下始终保持加载到的原始数据不变

			if (presenter.allShifts.size() > 0) {
				presenter.activity.filterLayout.setVisibility(View.GONE);
			} else {
				presenter.activity.filterLayout.setVisibility(View.VISIBLE);
			}

			// The count covers on-sale and stopped shifts alike: 8 on sale plus 3 stopped shows
			// 11.
			int totalCount = presenter.allShifts.size();
			presenter.activity.countText.setText(Html.fromHtml("共有 <font color='#1093D7'>" + totalCount + "</font> 班次"));

			presenter.activity.dateText.setText(dateText);
			// The message carries allShifts itself, so the handler and refreshShifts work on the
			// same list object.
			Message message = presenter.handler.obtainMessage(messageWhat);
			message.obj = presenter.allShifts;
			message.sendToTarget();
		}
	}

	@Override
	public void onSuccess(Object paramObject) {
		handleResponse((ApiResponse)paramObject);
	}

	@Override
	public void onError(String paramString1, String paramString2) {
		UserApp.showToast(presenter.activity, paramString2);
	}
}
