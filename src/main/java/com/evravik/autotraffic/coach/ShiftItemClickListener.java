/*
 * Decides what a tap on a shift card does from the item's sale_status. A "0" does nothing. Any
 * other value sends an offline user to the login dialog; an online user gets loadShiftInfo for "1"
 * and a toast for every other value. Exceptions, including the one from a missing sale_status, are
 * caught and printed.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

import java.util.Map;

class ShiftItemClickListener implements View.OnClickListener {
    final ShiftListAdapter adapter;
    private final Map item;

    ShiftItemClickListener(ShiftListAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String sectionId = (String) this.item.get("sectionid");
        String saleStatus = (String) this.item.get("sale_status");
        String byWayOf = (String) this.item.get("by_way_of");
        try {
            if (!saleStatus.equals("0")) {
                if (UserApp.getApp().isOnline()) {
                    if (saleStatus.equals("1")) {
                        this.adapter.loadShiftInfo(sectionId, this.adapter.date, byWayOf);
                    } else {
                        MyApp.showShortToast("很抱歉，该班次已停售");
                    }
                } else {
                    MyApp.getInstance().showLoginRequiredDialog(v.getContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
