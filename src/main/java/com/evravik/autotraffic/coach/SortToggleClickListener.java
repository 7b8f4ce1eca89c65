/*
 * Sorts the visible shifts by price and flips the direction on each click. It uses onSaleShifts
 * when no filter or the 00:00-24:00 filter is set, and filteredShifts otherwise. It copies them
 * and passes the copy to ShiftListPresenter.sortByPrice with the current sortDescState.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SortToggleClickListener implements View.OnClickListener {

    final ShiftListPresenter controller;

    SortToggleClickListener(ShiftListPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.activity.descArrow.setVisibility(View.VISIBLE);
        controller.activity.ascArrow.setVisibility(View.INVISIBLE);

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (controller.filters.get("filter") == null || "00:00-24:00".equals(controller.filters.get("filter"))) {
            list.addAll(controller.onSaleShifts);
        } else {
            list.addAll(controller.filteredShifts);
        }

        // With nothing to sort, a toast is shown and the method returns, leaving the arrows as
        // they were already switched above.
        if (list.size() <= 0) {
            UserApp.showToast(controller.activity, "抱歉，暂无数据可排序!");
            return;
        }

        // State 2 sorts with 2 and becomes 1; state 1 sorts with 1 and becomes 2. Any other value
        // sorts nothing but still resets sortArrow and showingUnavailable.
        if (controller.sortDescState == 2) {
            if (list.size() != 0) {
                List sortList = ShiftListPresenter.sortByPrice(list, controller.sortDescState);
                controller.showShiftList(sortList);
            }
            controller.sortDescState = 1;
            controller.activity.descArrow.setBackgroundResource(R.drawable.sort_desc_btn);
        } else if (controller.sortDescState == 1) {
            if (list.size() != 0) {
                List sortList = ShiftListPresenter.sortByPrice(list, controller.sortDescState);
                controller.showShiftList(sortList);
            }
            controller.sortDescState = 2;
            controller.activity.descArrow.setBackgroundResource(R.drawable.sort_asc_btn);
        }
        controller.activity.sortArrow.setBackgroundResource(R.drawable.sort_off_btn);
        controller.showingUnavailable = false;
    }
}
