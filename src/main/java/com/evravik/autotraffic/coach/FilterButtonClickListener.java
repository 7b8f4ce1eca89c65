/*
 * Opens the departure-time filter dialog from the filter button only when on-sale shifts exist;
 * with none, a toast says there is nothing to filter.
 */
package com.evravik.autotraffic.coach;

import android.view.View;

import com.evravik.core.user.UserApp;

class FilterButtonClickListener implements View.OnClickListener {
	final ShiftListPresenter presenter;

	FilterButtonClickListener(ShiftListPresenter presenter) {
		this.presenter = presenter;
	}

	public void onClick(View paramView) {

		if(presenter.onSaleShifts != null && presenter.onSaleShifts.size() > 0){//无票或者所有没有班次不去筛选发车时间段
			presenter.showFilterDialog();
		}else{
			UserApp.showToast(presenter.activity, "抱歉，暂无数据可筛选!");
		}
	}
}
