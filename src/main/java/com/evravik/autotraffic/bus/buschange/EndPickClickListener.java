/*
 * On a click it passes the view to ViewUtils.onViewClicked, then calls owner.showPointMenu(2).
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.core.utils.ViewUtils;

/**
 * 终点地点选择图标：弹出目的地的选择菜单
 */
class EndPickClickListener implements View.OnClickListener {
	final BusChangeQueryController owner;

	EndPickClickListener(BusChangeQueryController controller) {
		owner = controller;
	}

	public void onClick(View view) {
		ViewUtils.onViewClicked(view);
		owner.showPointMenu(2);
	}
}
