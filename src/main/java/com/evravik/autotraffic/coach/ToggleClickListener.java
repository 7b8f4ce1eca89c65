/*
 * Switches the shift list between on-sale shifts only and on-sale plus unsold shifts when the sort
 * layout, which shows the unsold count, is tapped. Both branches rebuild the presenter's lists
 * from allShifts with splitShifts, build a new list that follows the time filter, install a new
 * adapter and show the empty layout when that list is empty. showingUnavailable records the
 * current mode, and the arrow shows it: up for on-sale only, down for all.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.autotraffic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ToggleClickListener implements View.OnClickListener {
    final ShiftListPresenter presenter;

    ToggleClickListener(ShiftListPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View paramView) {
        if(presenter.showingUnavailable){//显示可/不可预订的班次
            presenter.showingUnavailable = false;
            presenter.activity.sortArrow.setBackgroundResource(R.drawable.icon_up);
            if (presenter.onSaleShifts.size() <= 0){
                presenter.activity.filterLayout.setVisibility(View.VISIBLE);
            } else {
                presenter.activity.filterLayout.setVisibility(View.GONE);
            }

            // splitShifts rebuilds all three lists from allShifts, which also resets
            // filteredShifts to every on-sale shift.
            presenter.splitShifts(presenter.allShifts);
            List list = new ArrayList();

            // A missing filter or the full-day range 00:00-24:00 counts as no time filter.
            if (presenter.filters.get("filter") == null || "00:00-24:00"
                    .equals((String) presenter.filters.get("filter"))) {//不按出发时间段筛选
                list.addAll(presenter.onSaleShifts);
            } else {
                list.addAll(presenter.filteredShifts);
            }

            // Visibility follows the list actually shown: with 5 shifts the list appears, and with
            // 0 the empty layout does.
            if (list.size() > 0){//在售班次大于0
                presenter.activity.listView.setVisibility(View.VISIBLE);
                presenter.activity.filterLayout.setVisibility(View.GONE);
            } else {
                presenter.activity.listView.setVisibility(View.GONE);
                presenter.activity.filterLayout.setVisibility(View.VISIBLE);
            }
            presenter.shiftAdapter = new ShiftListAdapter(presenter.activity, list, presenter.selectedDate, presenter.startCity, presenter.endCity);
            presenter.activity.listView.setAdapter(presenter.shiftAdapter);
            presenter.shiftAdapter.notifyDataSetChanged();
        } else {
            presenter.showingUnavailable = true;
            presenter.activity.sortArrow.setBackgroundResource(R.drawable.icon_down);
            presenter.activity.filterLayout.setVisibility(View.GONE);

            presenter.splitShifts(presenter.allShifts);
            List list = new ArrayList();
            // Without a time filter allShifts is shown in server order, so sold-out and on-sale
            // shifts stay interleaved as received.
            if (presenter.filters.get("filter") == null || "00:00-24:00"
                    .equals((String) presenter.filters.get("filter"))){//不按出发时间段筛选
                //有票+无票班次
                list.addAll(presenter.allShifts);
            } else {
                //有票+无票班次
                list.addAll(presenter.unavailableShifts);
                // With a time filter every unsold shift comes first, whatever its time, followed
                // by the filtered on-sale shifts; 2 unsold and 3 filtered give 5 rows with the
                // unsold 2 on top.
                for(Map m : (List<Map>) presenter.filteredShifts) {
                    list.add(m);
                }
            }

            if (list.size() > 0){
                presenter.activity.listView.setVisibility(View.VISIBLE);
                presenter.activity.filterLayout.setVisibility(View.GONE);
            } else {
                presenter.activity.listView.setVisibility(View.GONE);
                presenter.activity.filterLayout.setVisibility(View.VISIBLE);
            }
            presenter.shiftAdapter = new ShiftListAdapter(presenter.activity, list, presenter.selectedDate, presenter.startCity, presenter.endCity);
            presenter.activity.listView.setAdapter(presenter.shiftAdapter);
            // refreshShifts hides pullDownView when nothing is on sale, so it is shown again here,
            // where unsold rows can still be listed.
            presenter.activity.pullDownView.setVisibility(View.VISIBLE);
            presenter.shiftAdapter.notifyDataSetChanged();
        }
    }
}
