/*
 * Closes the search activity when the back button is clicked and passes 0, 0 to
 * overridePendingTransition so no exit animation plays.
 */
package com.evravik.autotraffic.bus;

import android.view.View;

/**
 * 返回按钮
 */
class BackClickListener implements View.OnClickListener {
	final VagueSearchPresenter presenter;

	BackClickListener(VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View paramView) {
		this.presenter.activity.finish();
		this.presenter.activity.overridePendingTransition(0, 0);
	}
}
