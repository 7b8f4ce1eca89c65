/*
 * Receives the details of one coach shift, copies them into fields of the ShiftListAdapter that
 * asked for them, and opens AirportExpressActivity. The Bundle is built from those fields plus the
 * date and route given at construction. It also replaces the shared ServerTime.serverDate with the
 * server's sysdate. Errors branch on their code: "C2" shows a fixed toast and closes the progress
 * dialog, "L1" clears the online status and returns to LoginActivity, and any other code only
 * shows the message.
 */
package com.evravik.autotraffic.coach;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ServerTime;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class ShiftInfoCallback extends ApiCallback {
    final ShiftListAdapter adapter;
    private final String shiftDate;
    private final String byWayOf;

    ShiftInfoCallback(ShiftListAdapter adapter, Context context, String str, String shiftDate, String byWayOf) {
        super(context, str);
        this.adapter = adapter;
        this.shiftDate = shiftDate;
        this.byWayOf = byWayOf;
    }

    @Override
    public void onSuccess(Object obj) {
        handleShiftResponse((ApiResponse) obj);
    }

    /**
     * The data map carries a "shiftInf" map with the shift fields and an optional "ticketInf" list
     * with one map per ticket type.
     */
    public void handleShiftResponse(ApiResponse response) {
        Map dataMap = (Map) response.getData();
        Map shiftInfo = (Map) dataMap.get("shiftInf");
        List tickInfoList = null;
        this.adapter.startTime = (String) shiftInfo.get("start_time");
        this.adapter.arriveTime = (String) shiftInfo.get("arrive_time");
        this.adapter.servicePrice = (String) shiftInfo.get("service_price");
        this.adapter.startStation = (String) shiftInfo.get("start_station");
        this.adapter.arriveStation = (String) shiftInfo.get("arrive_station");
        this.adapter.shiftDate = (String) shiftInfo.get("shift_date");
        this.adapter.sysDate = (String) shiftInfo.get("sysdate");
        // The server's sysdate, in the pattern yyyy-MM-dd HH:mm:ss, overwrites the static
        // ServerTime.serverDate on every successful lookup.
        ServerTime.serverDate = DataUtils.parseDate(this.adapter.sysDate, "yyyy-MM-dd HH:mm:ss");
        this.adapter.surplusTicket = (String) shiftInfo.get("surplus_ticket");
        this.adapter.ticketNum = (String) shiftInfo.get("ticket_num");
        String sectionId = (String) shiftInfo.get("sectionid");
        String lockTime = (String) shiftInfo.get("lock_time");
        // ticketNum and ticketNumTotal both receive the same ticket_num value.
        this.adapter.ticketNumTotal = (String) shiftInfo.get("ticket_num");
        if (dataMap.get("ticketInf") != null) {
            tickInfoList = (List) dataMap.get("ticketInf");
        }
        // Each pass overwrites price, ticketTypeId and typeName, so they end up holding the last
        // ticket type's values. Price prefers a non-empty favourable_price: for [{price 50,
        // favourable_price ""}, {price 60, favourable_price 55}] the result is "55".
        for (int i = 0; i < tickInfoList.size(); i++) {
            Map tempMap = (Map) tickInfoList.get(i);
            if (tempMap.get("favourable_price") == null || tempMap.get("favourable_price").equals("")) {
                this.adapter.price = (String) tempMap.get("price");
            } else {
                this.adapter.price = (String) tempMap.get("favourable_price");
            }
            this.adapter.ticketTypeId = (String) tempMap.get("ticket_type_id");
            this.adapter.typeName = (String) tempMap.get("type_name");
        }
        Bundle bundle = new Bundle();
        bundle.putString("startTime", this.adapter.startTime);
        bundle.putString("endTime", this.adapter.arriveTime);
        bundle.putString("servicePrice", this.adapter.servicePrice);
        bundle.putString("price", this.adapter.price);
        bundle.putString("startSta", this.adapter.startStation);
        bundle.putString("endSta", this.adapter.arriveStation);
        bundle.putString("startDate", this.adapter.shiftDate);
        // endDate, startCity and endCity are not read from this response; they keep whatever the
        // adapter already held.
        bundle.putString("endDate", this.adapter.endDate);
        bundle.putString("startCity", this.adapter.startCity);
        bundle.putString("endCity", this.adapter.endCity);
        // dateq is the full date string passed to loadShiftInfo, while the request itself sent
        // only its first ten characters.
        bundle.putString("dateq", this.shiftDate);
        bundle.putString("ticketTypeId", this.adapter.ticketTypeId);
        bundle.putString("sectionId", sectionId);
        bundle.putString("surplusTicket", this.adapter.surplusTicket);
        // The "sysDate" key is filled with the shift date, not with the server's sysdate.
        bundle.putString("sysDate", this.adapter.shiftDate);
        bundle.putString("lockTime", lockTime);
        bundle.putString("ticket_num", this.adapter.ticketNumTotal);
        bundle.putString("tujing", this.byWayOf);
        bundle.putString("typeName", this.adapter.typeName);
        // The cast requires the list from the response to implement Serializable.
        bundle.putSerializable("tickInfoList", (Serializable) tickInfoList);
        UserApp.openActivity(this.adapter.activity, AirportExpressActivity.class, false, bundle);
    }

    @Override
    public void onError(String code, String msg) {
        // Error codes are compared by string, so a null code falls through to the plain toast
        // branch.
        if ("C2".equals(code)) {
            UserApp.showToast(getContext(), "很抱歉，该班次已停售");
            ProgressDialogHelper.dismiss();
        } else if ("L1".equals(code)) {
            UserApp.showToast(this.adapter.activity, msg);
            UserApp.getApp().setOnlineStatus(false);
            UserApp.backToActivity(this.adapter.activity, LoginActivity.class);
        } else {
            UserApp.showToast(this.adapter.activity, msg);
        }
    }
}
