/*
 * Handles the order-query reply for one order number: reads the orderInf map and ticketList list
 * from the response data, copies their fields into a Bundle, and opens MyOrderDetailActivity with
 * it. Keys are renamed on the way, e.g. arrive_city becomes endCity and pay_money fills both
 * pay_money and orderPrice. Missing order data only toasts; a service error toasts and finishes
 * the payment activity.
 */
package com.evravik.autotraffic.common.pay;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.account.MyOrderDetailActivity;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 支付完成后“查看订单”：查询订单后打开订单详情（isFromPayAct 标明来自支付界面），并关闭支付界面
 */
class QueryOrderCallback extends ApiCallback {
	final OrderPayPresenter presenter;
	private final String orderNo;

	QueryOrderCallback(OrderPayPresenter presenter, Context context,
			String orderNo) {
		super(context);
		this.presenter = presenter;
		this.orderNo = orderNo;
	}

	public void onOrderInfo(ApiResponse response) {
		// Expects the response data to be a Map holding orderInf and ticketList entries.
		Map result = (Map) response.getData();
		Map orderInfo = (Map) result.get("orderInf");
		List tickets = (List) result.get("ticketList");
		// Either entry missing ends here with a toast and nothing opened.
		if (orderInfo == null || tickets == null) {
			UserApp.showToast(presenter.activity, "暂无订单信息");
			return;
		}
		String startCity = (String) orderInfo.get("start_city");
		String arriveCity = (String) orderInfo.get("arrive_city");
		String startStation = (String) orderInfo.get("start_station");
		String arriveStation = (String) orderInfo.get("arrive_station");
		Bundle bundle = new Bundle();
		bundle.putString("isFromPayAct", "true");
		bundle.putString("order_no", orderNo);
		bundle.putString("start_time", (String) orderInfo.get("start_time"));
		bundle.putString("startCity", startCity);
		bundle.putString("endCity", arriveCity);
		bundle.putString("startSta", startStation);
		bundle.putString("endSta", arriveStation);
		bundle.putString("ticketNum", (String) orderInfo.get("ticket_num"));
		bundle.putString("pay_money", (String) orderInfo.get("pay_money"));
		bundle.putString("orderPrice", (String) orderInfo.get("pay_money"));
		bundle.putString("low_price", (String) orderInfo.get("low_price"));
		bundle.putString("orderStatus", (String) orderInfo.get("order_status"));
		bundle.putString("timeStatus", (String) orderInfo.get("time_status"));
		bundle.putString("shareContent", (String) orderInfo.get("share_content"));
		bundle.putString("lockedTime", (String) orderInfo.get("locked_time"));
		bundle.putString("lockTime", (String) orderInfo.get("lock_time"));
		bundle.putString("by_way_of", (String) orderInfo.get("by_way_of"));
		// Route label: start city and station, an arrow, then arrival city and station, e.g.
		// cityA, stationA, cityB, stationB give cityAstationA→cityBstationB.
		bundle.putString("products", startCity + startStation + "→"
				+ arriveCity + arriveStation);
		// 只有第一张票提供乘客手机、票价、票型和票号
		if (tickets.size() > 0 && tickets.get(0) != null) {
			// The guard covers both an empty list and a null first entry; either way the ticket
			// keys are simply absent.
			Map ticket = (Map) tickets.get(0);
			bundle.putString("mobile", (String) ticket.get("passenger_mobile"));
			bundle.putString("ticket_price", (String) ticket.get("ticket_price"));
			bundle.putString("ticket_type", (String) ticket.get("ticket_type"));
			bundle.putString("ticketNo", (String) ticket.get("ticket_no"));
		}
		// The whole list travels with the bundle, so it must be Serializable, as the cast
		// requires.
		bundle.putSerializable("ticketList", (Serializable) tickets);
		UserApp.openActivity(presenter.activity, MyOrderDetailActivity.class,
				true, bundle);
	}

	@Override
	public void onSuccess(Object result) {
		onOrderInfo((ApiResponse) result);
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		// Any query error closes the payment screen after showing the message.
		UserApp.showToast(presenter.activity, errorMessage);
		presenter.activity.finish();
	}
}
