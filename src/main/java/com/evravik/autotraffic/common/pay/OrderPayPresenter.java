/*
 * Holds the order details for the payment screen and drives its views. init must run first: it
 * keeps the OrderPayActivity, copies its intent extras, fills the texts and shows only the payment
 * methods the payWays extra allows. The activity reads orderNo, lockTime, lockedTime and mtiCode
 * back from here. It also routes Back key events through handleBackKey, so leaving the screen asks
 * for confirmation.
 */
package com.evravik.autotraffic.common.pay;

import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

public class OrderPayPresenter {
	private String startCity;
	private String endCity;
	private String startStation;
	private String endStation;
	private String startTime;
	private String arriveTime;
	private String mobile;
	private String ticketNum;
	/**
	 * The order number used by payment verification and order queries.
	 */
	public String orderNo;
	private String startDate;
	private String ticketMoneys;
	public String lockTime;
	public String lockedTime;
	public String payWay = "1";
	/**
	 * Taken from the "mti" extra; showPurchaseFailed replaces it with the continue-payment service
	 * name.
	 */
	public String mtiCode;
	private String payWays;
	private String prices;
	private String ticketType;
	private String travelRoute;

	protected boolean submitting = false;
	/**
	 * Set on Back down, so that the matching up opens the exit dialog.
	 */
	protected boolean backKeyDown = false;

	public OrderPayActivity activity = null;

	private void updateView() {
		// Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value loses its seconds.
		// startTime must not be null.
		if (startTime.length() > 16) {
			activity.orderTimeText.setText(startTime.substring(0, 16));
		} else {
			activity.orderTimeText.setText(startTime);
		}
		activity.routeText.setText(startCity + startStation + "-" + endCity
				+ endStation);
		activity.ticketCountText.setText(ticketType + ticketNum + "张");
		activity.priceText.setText(prices + "元");
		activity.travelRouteText.setText(travelRoute);
		activity.noticeText
				.setText("1."
						+ "订单确定支付后信息不可修改，系统将保留订单"
						+ lockTime
						+ "分钟，请及时支付；\n"
						+ "2."
						+ "如您需要取消订单，请在“待付款订"
						+ "单”中进行取消操作。");

		// A missing or empty payWays disables paying. A single "1" or "5" shows only that method.
		// For a comma list, only the first two entries count: "1,5" or "5,1" shows both, "1,3" or
		// "3,1" shows only method 1, and "3,5" shows only method 5. A pair with neither, such as
		// "2,3", leaves the visibility set by the layout.
		if (payWays == null || payWays.equals("")) {
			activity.payButton.setEnabled(false);
		} else {
			if (payWays.equals("1")) {
				activity.payWay1Button.setVisibility(RelativeLayout.VISIBLE);
				activity.payWay1Layout.setVisibility(RelativeLayout.VISIBLE);
				activity.payWay5Button.setVisibility(RelativeLayout.GONE);
				activity.payWay5Layout.setVisibility(RelativeLayout.GONE);
			} else if (payWays.equals("5")) {
				activity.payWay1Button.setVisibility(RelativeLayout.GONE);
				activity.payWay1Layout.setVisibility(RelativeLayout.GONE);
				activity.payWay5Button.setVisibility(RelativeLayout.VISIBLE);
				activity.payWay5Layout.setVisibility(RelativeLayout.VISIBLE);
			} else if (payWays.contains(",")) {
				String[] payWayStrings = payWays.split(",");
				if (payWayStrings[0].equals("1") && payWayStrings[1].equals("5")) {
					activity.payWay1Button.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay5Button.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay1Layout.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay5Layout.setVisibility(RelativeLayout.VISIBLE);
				} else if (payWayStrings[0].equals("5")
						&& payWayStrings[1].equals("1")) {
					activity.payWay1Button.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay5Button.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay1Layout.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay5Layout.setVisibility(RelativeLayout.VISIBLE);
				} else if ((payWayStrings[0].equals("1") && !payWayStrings[1]
						.equals("5"))
						|| (payWayStrings[1].equals("1") && !payWayStrings[0]
								.equals("5"))) {
					activity.payWay1Button.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay5Button.setVisibility(RelativeLayout.GONE);
					activity.payWay1Layout.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay5Layout.setVisibility(RelativeLayout.GONE);
				} else if ((!payWayStrings[0].equals("1") && payWayStrings[1]
						.equals("5"))
						|| (!payWayStrings[1].equals("1") && payWayStrings[0]
								.equals("5"))) {
					activity.payWay1Button.setVisibility(RelativeLayout.GONE);
					activity.payWay5Button.setVisibility(RelativeLayout.VISIBLE);
					activity.payWay1Layout.setVisibility(RelativeLayout.GONE);
					activity.payWay5Layout.setVisibility(RelativeLayout.VISIBLE);
				}
			}
		}

		// Listeners are attached whatever the visibility, so hidden buttons keep theirs.
		activity.payWay1Button.setOnClickListener(new PayWay1ClickListener(this));
		activity.payWay5Button.setOnClickListener(new PayWay5ClickListener(this));
		activity.payWay1Layout.setOnClickListener(new PayWay1LayoutClickListener(this));
		activity.payWay5Layout.setOnClickListener(new PayWay5LayoutClickListener(this));
		activity.backButton.setOnClickListener(new BackClickListener(this));
		activity.payButton.setOnClickListener(new PayClickListener(this));

	}

	final void confirmExit() {
		UserApp.createDialogBuilder(activity).setTitle("温馨提示")
				.setMessage("尚未完成支付，确定要退出吗？")
				.setPositiveButton("确定", new ConfirmExitListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * A missing startCity or endCity becomes an empty string, so the route text shows nothing for
	 * it; every other missing extra stays null.
	 */
	public void init(OrderPayActivity activity) {
		this.activity = activity;
		if (this.activity.getIntent().getStringExtra("startCity") != null) {
			startCity = this.activity.getIntent().getStringExtra("startCity");
		} else {
			startCity = "";
		}
		if (this.activity.getIntent().getStringExtra("endCity") != null) {
			endCity = this.activity.getIntent().getStringExtra("endCity");
		} else {
			endCity = "";
		}

		startStation = this.activity.getIntent().getStringExtra("startSta");
		endStation = this.activity.getIntent().getStringExtra("endSta");
		startTime = this.activity.getIntent().getStringExtra("startTime");
		arriveTime = this.activity.getIntent().getStringExtra("arriveTime");
		ticketNum = this.activity.getIntent().getStringExtra("ticketNum");
		mobile = this.activity.getIntent().getStringExtra("mobile");
		orderNo = this.activity.getIntent().getStringExtra("orderNo");
		startDate = this.activity.getIntent().getStringExtra("startDate");
		ticketMoneys = this.activity.getIntent().getStringExtra("ticketMoneys");
		lockTime = this.activity.getIntent().getStringExtra("lockTime");
		lockedTime = this.activity.getIntent().getStringExtra("lockedTime");
		prices = this.activity.getIntent().getStringExtra("prices");
		ticketType = this.activity.getIntent().getStringExtra("ticketType");
		travelRoute = this.activity.getIntent().getStringExtra("tujing");

		if (this.activity.getIntent().getStringExtra("payWays") != null) {
			payWays = this.activity.getIntent().getStringExtra("payWays");
		} else {
			// With no payWays extra, both methods are offered.
			payWays = "1,5";
		}

		mtiCode = this.activity.getIntent().getStringExtra("mti");

		updateView();
	}

	protected void queryOrder(final String orderNo) {
		ApiRequest request = new ApiRequest(
				UserApp.getApp().getServerUrl(), "queryOrderInf",
				UserApp.getApp().deviceName, UserApp.getApp().clientId,
				UserApp.getApp().secretKey);
		// Replies are cached for one day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
		request.setCacheTime(24 * 60 * 60 * 1000L);
		request.addParam("orderNo", orderNo);
		ApiClient.execute(
				request,
				new QueryOrderCallback(this, activity, orderNo));
	}

	/**
	 * Consumes both halves of a Back press. The dialog opens only on an up that follows a down
	 * seen here, so a lone up is swallowed silently. Every other key returns false and goes on to
	 * normal dispatch.
	 */
	protected boolean handleBackKey(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				backKeyDown = true;
				return true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (backKeyDown) {
					backKeyDown = false;
					confirmExit();
				}
				return true;
			}
		}
		return false;
	}

}
