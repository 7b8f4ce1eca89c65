/*
 * Handles the back button of the favorites list. While in edit mode, a press only leaves edit
 * mode, restores the select-all background and redraws the list; otherwise it closes the activity.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.R;

class BusCollectBackListener implements View.OnClickListener {
	final MyBusCollectPresenter presenter;

	BusCollectBackListener(MyBusCollectPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		if (presenter.editMode) {
			presenter.activity.editButton.setBackgroundResource(R.drawable.cll_btn_selectall);
			presenter.editMode = false;
			presenter.adapter.notifyDataSetChanged();
		} else {
			presenter.activity.finish();
		}
	}
}
