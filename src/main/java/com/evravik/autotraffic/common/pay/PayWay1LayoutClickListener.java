/*
 * Row click handler with the same effect as the pay way 1 button: payWay becomes 1, button 1
 * selected, button 5 cleared.
 */
package com.evravik.autotraffic.common.pay;

import android.view.View;

/**
 * 选择支付方式 1（点整行）
 */
class PayWay1LayoutClickListener implements View.OnClickListener {
	final OrderPayPresenter presenter;

	PayWay1LayoutClickListener(OrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.payWay = "1";
		presenter.activity.payWay1Button.setSelected(true);
		presenter.activity.payWay5Button.setSelected(false);
	}
}
