/*
 * Adapter over one transit search reply: the row count and items come straight from the reply's
 * plans. Each row shows "方案N：" with the plan's line titles, its time rounded up to minutes and its
 * distance in kilometres. A click on a row goes to RoutePlanClickListener.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.evravik.autotraffic.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 公交换乘方案列表适配器：每行是一个方案的乘车线路和用时、距离，点击进入换乘详情
 */
public class BusPlanList extends BaseAdapter {
	/** 换乘结果界面 */
	final BusChangeResultActivity host;
	/** 换乘查询结果 */
	final MKTransitRouteResult plans;

	public BusPlanList(BusChangeResultActivity host, MKTransitRouteResult plans) {
		this.host = host;
		this.plans = plans;
	}

	@Override
	public int getCount() {
		return plans.getNumPlan();
	}

	@Override
	public Object getItem(int position) {
		return plans.getPlan(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}

	/**
	 * Line titles joined by "→", e.g. "1路→5路".
	 */
	private String lineTitles(MKTransitRoutePlan plan) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < plan.getNumLines(); i++) {
			if (i > 0) {
				sb.append("→");
			}
			sb.append(plan.getLine(i).getTitle());
		}
		return sb.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text and listener, so every field below is set again on
		// each call.
		if (convertView == null) {
			convertView = host.getLayoutInflater().inflate(R.layout.list_item_2, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.text1);
		TextView detail = (TextView) convertView.findViewById(R.id.text2);
		MKTransitRoutePlan plan = plans.getPlan(position);
		title.setText("方案" + (position + 1) + "：" + lineTitles(plan));
		// Time is in seconds and distance in metres: 1500 s and 4200 m show 约25分钟 | 4.2公里.
		detail.setText(String.format("约%d分钟 | %.1f公里", (plan.getTime() + 59) / 60,
				plan.getDistance() / 1000.0));
		Map planInfo = new HashMap();
		planInfo.put("tip", plan.getContent());
		// A new listener on each bind makes sure a recycled row opens the plan now in its
		// position.
		convertView.setOnClickListener(new RoutePlanClickListener(this, position, planInfo));
		return convertView;
	}
}
