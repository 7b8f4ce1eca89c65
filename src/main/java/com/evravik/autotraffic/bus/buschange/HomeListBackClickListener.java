/*
 * Finishes the common-address screen on back press and passes 0, 0 to overridePendingTransition so
 * that no transition animation plays.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

/**
 * 常用地址列表的返回事件
 */
class HomeListBackClickListener implements View.OnClickListener {
	
	final DestinationTypePresenter presenter;
	
	HomeListBackClickListener(DestinationTypePresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v) {
		// 返回
		presenter.activity.finish();
		// 去除屏幕切换效果
		presenter.activity.overridePendingTransition(0, 0);
	}
}
