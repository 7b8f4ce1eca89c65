/*
 * Receives the result of the queryTicket request made by NoUseTicketController. A non-empty ticket
 * list replaces the controller's list and resets its share state. An empty or missing list shows a
 * toast and the empty layout. An error shows its message and, for code "L1", sends the user to
 * login.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.view.View;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询票信息回调
 *
 */
class TicketQueryCallback extends ApiCallback {
	final NoUseTicketController controller;

	TicketQueryCallback(NoUseTicketController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	/**
	 * A non-empty "ticketList" replaces the contents of the controller's list. The joined texts
	 * and smsText are reset, the per-ticket arrays are resized to the new count, and the list is
	 * redrawn.
	 */
	public void onResult(ApiResponse result) {
		// The response data is cast to a map whose "ticketList" value is read as a list of string
		// maps.
		Map<String, Object> mapFrom = (Map<String, Object>) result
				.getData();

		List<Map<String, String>> ticketList = null;

		if (mapFrom.get("ticketList") != null) {
			ticketList = (List<Map<String, String>>) mapFrom.get("ticketList");
		}
		if (ticketList != null && ticketList.size() != 0) {
			if (this.controller.ticketList == null) {
				this.controller.ticketList = new ArrayList<Map<String, String>>();
			}
			// The existing list object is cleared and refilled in place rather than replaced.
			this.controller.ticketList.clear();
			for (int i = 0; i < ticketList.size(); i++) {
				Map<String, String> ticket = (Map<String, String>) ticketList
						.get(i);
				this.controller.ticketList.add(ticket);
			}

			this.controller.ticketIdsText = "";
			this.controller.namesText = "";
			this.controller.fromText = "";
			this.controller.toText = "";
			this.controller.priceText = "";
			this.controller.smsText = "";
			// The new arrays start all null, so any earlier ticket selection is dropped.
			this.controller.ticketIds = new String[this.controller.ticketList.size()];
			this.controller.names = new String[this.controller.ticketList.size()];
			this.controller.starts = new String[this.controller.ticketList.size()];
			this.controller.ends = new String[this.controller.ticketList.size()];
			this.controller.prices = new String[this.controller.ticketList.size()];
			this.controller.showList(this.controller.ticketList, false);
		} else {
			// The controller's list and arrays are left unchanged in this case.
			UserApp.showShortToast("暂无查询结果!");
			this.controller.activity.emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(Object result) {
		onResult((ApiResponse) result);
	}

	@Override
	public void onError(String errorCode, String message) {
		UserApp.showToast(this.controller.activity, message);

		// Only error code "L1" marks the user offline and returns to LoginActivity; other codes
		// just show the message.
		if ("L1".equals(errorCode)) {
			UserApp.getApp().setOnlineStatus(false);
			UserApp.backToActivity(this.controller.activity,
					LoginActivity.class);
		}
	}
}
