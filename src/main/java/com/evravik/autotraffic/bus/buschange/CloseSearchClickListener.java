/*
 * Closes the nearby-search screen on click by finishing the activity held by the presenter.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

class CloseSearchClickListener implements View.OnClickListener {
	
	final WhereSearchPresenter presenter;
	
	CloseSearchClickListener(WhereSearchPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v) {
		// 关闭当前窗口
		presenter.activity.finish();
	}
}
