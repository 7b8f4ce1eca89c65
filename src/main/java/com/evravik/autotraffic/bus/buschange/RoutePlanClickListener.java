/*
 * Handles a tap on one transfer plan. It stores that plan in the app-wide transitRoutePlan field
 * and then opens BusChangeRouteActivity. The extras hold the start and end names and E6
 * coordinates plus the city, all taken from the host's presenter, and the plan's tip text.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

import java.util.Map;

/**
 * 公交换乘方案点击事件
 */
class RoutePlanClickListener implements View.OnClickListener {
	
	final BusPlanList planList;
	/** 方案编号 */
	private final int planIndex;
	private final Map planInfo;
	
	RoutePlanClickListener(BusPlanList planList, int planIndex, Map planInfo) {
		this.planList = planList;
		this.planIndex = planIndex;
		this.planInfo = planInfo;
	}
	
	@Override
	public void onClick(View v) {
		// Assigned before openActivity, so the shared field already holds this plan when the next
		// screen is started.
		MyApp.getInstance().transitRoutePlan = planList.plans.getPlan(planIndex);
		// 跳转到换乘详情
		Bundle b = new Bundle();
		b.putString("start", planList.host.presenter.startName);
		b.putString("end", planList.host.presenter.endName);
		// planInfo must contain a "tip" entry; a missing key makes toString throw
		// NullPointerException.
		b.putString("tip", planInfo.get("tip").toString());
		b.putInt("startLat", planList.host.presenter.startLat);
		b.putInt("startLng", planList.host.presenter.startLng);
		b.putInt("endLat", planList.host.presenter.endLat);
		b.putInt("endLng", planList.host.presenter.endLng);
		b.putString("City", planList.host.presenter.city);
		MyApp.openActivity(planList.host, BusChangeRouteActivity.class,
				false, b);
	}
}
