/*
 * Fills the pay-card screen from its launch intent and returns the chosen pay way as the activity
 * result. init must run before any click: it stores the activity, builds payWays from the
 * comma-separated payWays extra, and binds the list and back button to this presenter. payWays and
 * the list's names are filled together and stay index-aligned, so a clicked position maps straight
 * to its code.
 */
package com.evravik.autotraffic.common.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付卡片：标题下显示订单号和金额，列表列出订单可用的支付方式（payWays，如 "1,5"），
 * 选中一项后把 payWay 交回调用界面
 */
class PayOrderCardPresenter implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	PayOrderCardActivity activity;
	final List<String> payWays = new ArrayList<String>();

	/**
	 * Codes other than 1 and 5 get the generic label followed by the code, e.g. code 7 ends with
	 * 7.
	 */
	static String payWayName(String payWay) {
		if ("1".equals(payWay)) {
			return "客户端支付";
		} else if ("5".equals(payWay)) {
			return "网页支付";
		}
		return "支付方式" + payWay;
	}

	public void init(PayOrderCardActivity activity) {
		this.activity = activity;
		Intent intent = activity.getIntent();
		String title = intent.getStringExtra("title");
		activity.titleText.setText(title != null ? title : "订单支付");
		String orderNo = intent.getStringExtra("orderNo");
		String prices = intent.getStringExtra("prices");
		activity.subtitleText.setText((orderNo != null ? "订单号：" + orderNo : "")
				+ (prices != null ? "  " + prices + "元" : ""));

		String ways = intent.getStringExtra("payWays");
		// A missing or empty extra falls back to both ways, 1 then 5.
		if (ways == null || ways.length() == 0) {
			ways = "1,5";
		}
		payWays.clear();
		List<String> names = new ArrayList<String>();
		for (String way : ways.split(",")) {
			// Blank pieces are dropped and the rest trimmed, so " 1,,5 " yields codes 1 and 5.
			if (way.trim().length() > 0) {
				payWays.add(way.trim());
				names.add(payWayName(way.trim()));
			}
		}
		activity.cardList.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, names));
		activity.cardList.setOnItemClickListener(this);
		activity.backButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		data.putExtra("payWay", payWays.get(position));
		activity.setResult(PayOrderCardActivity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onClick(View v) {
		activity.setResult(PayOrderCardActivity.RESULT_CANCELED);
		activity.finish();
	}
}
