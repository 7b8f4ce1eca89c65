/*
 * Handles the reply to an order submission. On success it reads the order and trip fields from the
 * response map, merges them with values held by AirportExpressActivity, and opens OrderPayActivity
 * with everything in one Bundle. On error it sets firstLoad back to true so the submit button
 * works again, then shows the server message.
 */
package com.evravik.autotraffic.coach;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.common.pay.OrderPayActivity;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Map;

class OrderSubmitCallback extends ApiCallback {
    final AirportExpressActivity activity;

    OrderSubmitCallback(AirportExpressActivity activity, Context context, String str) {
        super(context, str);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleOrderResponse((ApiResponse) obj);
    }

    /**
     * The response data must be a Map whose values are Strings; each lookup is cast straight to
     * String, and a missing ticket_type_name fails at the indexOf call.
     */
    public void handleOrderResponse(ApiResponse response) {
        String ticketType;
        Map tickOrderQueryInfo = (Map) response.getData();
        String str = (String) tickOrderQueryInfo.get("ticket_type_name");
        // For a comma-separated list of type names, only the first is kept: "A,B" yields "A", and
        // a value without a comma is used as is.
        if (str.indexOf(",") > -1) {
            ticketType = str.split(",")[0];
        } else {
            ticketType = str;
        }
        String orderNo = (String) tickOrderQueryInfo.get("order_no");
        String startSta = (String) tickOrderQueryInfo.get("start_station");
        String endSta = (String) tickOrderQueryInfo.get("arrive_station");
        String startCity = (String) tickOrderQueryInfo.get("start_city_name");
        String endCity = (String) tickOrderQueryInfo.get("arrive_city_name");
        String startTime = (String) tickOrderQueryInfo.get("start_time");
        String arriveTime = (String) tickOrderQueryInfo.get("arrive_time");
        String startDate = (String) tickOrderQueryInfo.get("start_date");
        String ticketMoneys = (String) tickOrderQueryInfo.get("ticket_moneys");
        String payWays = (String) tickOrderQueryInfo.get("pay_ways");
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("startCity", startCity);
        bundle.putString("endCity", endCity);
        bundle.putString("startSta", startSta);
        bundle.putString("endSta", endSta);
        bundle.putString("startTime", startTime);
        bundle.putString("arriveTime", arriveTime);
        bundle.putString("startDate", startDate);
        bundle.putString("ticketMoneys", ticketMoneys);
        // The ticket count, contact number, lock time and route come from the activity, not from
        // the server reply.
        bundle.putString("ticketNum", String.valueOf(this.activity.ticketCount));
        bundle.putString("mobile", this.activity.noticeMobiles);
        bundle.putString("lockTime", this.activity.lockTime);
        bundle.putString("payWays", payWays);
        bundle.putString("tujing", this.activity.route);
        bundle.putString("ticketType", ticketType);
        bundle.putString("mti", "CoachOrderPaymentService");
        // prices is the total text as currently displayed, so the payment screen receives the same
        // figure the user saw.
        bundle.putString("prices", this.activity.totalPriceText.getText().toString());
        UserApp.launchActivity(this.activity, OrderPayActivity.class, true, bundle);
    }

    @Override
    public void onError(String code, String msg) {
        // Re-enabling firstLoad lets ContactPhoneSubmitListener send the order again after this
        // failure.
        this.activity.firstLoad = true;
        UserApp.showToast(this.activity, msg);
    }
}
