/*
 * Sorts the shifts by start time when the date header is tapped, switching between two orders on
 * each tap and showing the sorted list. It sorts a copy, taken from the time-filtered list when a
 * range other than 00:00-24:00 is chosen, so the presenter's own lists keep their order.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

class SortClickListener implements View.OnClickListener {
	final ShiftListPresenter presenter;

	SortClickListener(ShiftListPresenter presenter) {
		this.presenter = presenter;
	}

	public void onClick(View paramView) {
		presenter.activity.ascArrow.setVisibility(View.VISIBLE);
		presenter.activity.descArrow.setVisibility(View.INVISIBLE);

		List list = new ArrayList();
		if (presenter.filters.get("filter") == null || "00:00-24:00".equals((String) presenter.filters.get("filter"))) {//不按出发时间段筛选
			list.addAll(presenter.onSaleShifts);
		} else {
			list.addAll(presenter.filteredShifts);
		}
		if (list.size() <= 0) {//无票或者所有没有班次不去排序
			UserApp.showToast(presenter.activity, "抱歉，暂无数据可排序!");
		} else {
			int sortStatus;
			// With sortState 1 the list is sorted with status 1 and the state becomes 2; the next
			// tap sorts with 2 and returns the state to 1. The arrow icon is switched after each
			// sort.
			if (presenter.sortState == 1) {
				if (list.size() != 0) {
					sortStatus = presenter.sortState;
					List list1 = presenter.sortList(list, sortStatus);
					presenter.showShiftList(list1);
				}
				presenter.sortState = 2;
				presenter.activity.ascArrow.setBackgroundResource(R.drawable.icon_placeorder_head_down_arrow);
			} else if (presenter.sortState == 2) {
				if (list.size() != 0) {
					sortStatus = presenter.sortState;
					List list1 = presenter.sortList(list, sortStatus);
					presenter.showShiftList(list1);
				}
				presenter.sortState = 1;
				presenter.activity.ascArrow.setBackgroundResource(R.drawable.icon_placeorder_head_up_arrow);
			}
			// Sorting also leaves unsold-shift mode, so the toggle arrow and showingUnavailable
			// match the on-sale list just shown.
			presenter.activity.sortArrow.setBackgroundResource(R.drawable.icon_up);
			presenter.showingUnavailable = false;
		}
	}
}
