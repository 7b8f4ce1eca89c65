/*
 * Pay-button handler that refuses expired orders with a toast, otherwise disables the button and
 * asks the activity to fetch the payment string.
 */
package com.evravik.autotraffic.common.pay;

import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 支付按钮：按选中的支付方式向服务取支付串；订单保留时间已过则不再支付
 */
class PayClickListener implements View.OnClickListener {
	final OrderPayPresenter presenter;

	PayClickListener(OrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		if (presenter.activity.expired) {
			UserApp.showToast(presenter.activity, "订单已超过保留时间，请重新下单");
			return;
		}
		// 请求返回前不能再点，onResume 和请求失败时恢复
		presenter.activity.payButton.setClickable(false);
		// Uses the presenter's current payWay, as last set by the pay-way listeners.
		presenter.activity.requestPayService(presenter.mtiCode,
				presenter.orderNo, presenter.payWay);
	}
}
