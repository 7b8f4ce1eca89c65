/*
 * Back-button handler that delegates to the presenter's confirmExit, keeping the exit decision in
 * OrderPayPresenter.
 */
package com.evravik.autotraffic.common.pay;

import android.view.View;

/**
 * 返回按钮：未完成支付时先确认再退出
 */
class BackClickListener implements View.OnClickListener {
	final OrderPayPresenter presenter;

	BackClickListener(OrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.confirmExit();
	}
}
