/*
 * Row click handler with the same effect as the pay way 5 button: payWay becomes 5, button 5
 * selected, button 1 cleared.
 */
package com.evravik.autotraffic.common.pay;

import android.view.View;

/**
 * 选择支付方式 5（点整行）
 */
class PayWay5LayoutClickListener implements View.OnClickListener {
	final OrderPayPresenter presenter;

	PayWay5LayoutClickListener(OrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.payWay = "5";
		presenter.activity.payWay5Button.setSelected(true);
		presenter.activity.payWay1Button.setSelected(false);
	}
}
