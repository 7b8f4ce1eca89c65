/*
 * Payment screen for a coach ticket order. OrderPayPresenter fills the views from intent extras
 * and wires up the buttons. startPay hands an order string to SecurePayer with PayResultHandler as
 * the handler, and onPayResult then either asks the server to verify the payment or shows the
 * failure prompt. The "resultCode" preference is cleared on create and read on every resume to
 * show the outcome of a payment. When the "goOnPay" extra is "true", an existing order is resumed
 * and the remaining lock time counts down.
 */
package com.evravik.autotraffic.common.pay;

import java.util.Date;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.ServerTime;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

public class OrderPayActivity extends BaseActivity {
	protected TextView orderTimeText;
	protected TextView routeText;
	protected TextView ticketCountText;
	protected TextView noticeText;
	protected TextView priceText;
	protected TextView countdownText;
	protected Button payButton;
	protected ImageButton backButton;
	protected Button payWay1Button;
	protected Button payWay5Button;
	protected RelativeLayout payWay1Layout;
	protected RelativeLayout payWay5Layout;
	protected RelativeLayout payLayout;
	protected TextView travelRouteText;
	PayCountDownTimer countDownTimer;
	public String payType = "2";
	protected boolean canPay = false;
	/**
	 * Set to true by PayCountDownTimer when the countdown ends.
	 */
	public boolean expired = false;

	private ProgressDialog progressDialog = null;

	OrderPayPresenter presenter = new OrderPayPresenter();

	private Handler handler = new PayResultHandler(this);

	private void bindViews() {
		orderTimeText = (TextView) findViewById(R.id.orderTimeText);
		routeText = (TextView) findViewById(R.id.routeText);
		ticketCountText = (TextView) findViewById(R.id.ticketCountText);
		noticeText = (TextView) findViewById(R.id.noticeText);
		priceText = (TextView) findViewById(R.id.priceText);
		countdownText = (TextView) findViewById(R.id.countdownText);
		payButton = (Button) findViewById(R.id.payButton);
		backButton = (ImageButton) findViewById(R.id.backButton);
		travelRouteText = (TextView) findViewById(R.id.travelRouteText);
		payWay1Button = (Button) findViewById(R.id.payWay1Button);
		payWay5Button = (Button) findViewById(R.id.payWay5Button);
		payWay1Layout = (RelativeLayout) findViewById(R.id.payWay1Layout);
		payWay5Layout = (RelativeLayout) findViewById(R.id.payWay5Layout);
		payLayout = (RelativeLayout) findViewById(R.id.payLayout);
	}

	/**
	 * Shows the pay area again. For a new order it also switches presenter.mtiCode to the
	 * continue-payment service and offers to continue paying or cancel; a resumed order gets no
	 * dialog.
	 */
	private void showPurchaseFailed() {
		payLayout.setVisibility(RelativeLayout.VISIBLE);
		if (getIntent().getStringExtra("goOnPay") == null
				|| !getIntent().getStringExtra("goOnPay").equals("true")) {
			presenter.mtiCode = "CoachGoOnOrderPaymentService";
			UserApp.createDialogBuilder(this).setTitle("温馨提示").setMessage("您的购票失败！")
					.setPositiveButton("继续支付", new ContinuePayListener(this))
					.setNegativeButton("取消订单", new CancelOrderListener(this)).show();
		}

	}

	/**
	 * Returns silently if PayPluginHelper reports the plugin unusable. When pay accepts the
	 * request, any earlier progress dialog is replaced by a payment-in-progress one. Any exception
	 * shows the pay_error toast instead.
	 */
	final void startPay(String resultStrig) {
		PayPluginHelper aliPayUtils = new PayPluginHelper(this);
		boolean executable = aliPayUtils.checkPlugin();
		if (!executable) {
			return;
		}

		try {
			SecurePayer ap = new SecurePayer();
			if (ap.pay(resultStrig, handler, 1, this)) {
				dismissProgress();// 关闭

				// show payment messagebox
				progressDialog = PayProgressHelper.showProgress(OrderPayActivity.this, null, "正在支付", false,
						true);
			}

		} catch (Exception ex) {
			Toast.makeText(OrderPayActivity.this, R.string.pay_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Setting the field to null makes repeated calls do nothing.
	 */
	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void cancelOrder(String orderNo) {
		CancelOrderCallback callback = new CancelOrderCallback(this, this,
				"正在提交请求...");
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"CoachBlankOutOrderService", UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("order_no", orderNo);
		ApiClient.execute(request, callback);
	}

	/**
	 * pay_way is sent as a number, so payType must be a decimal string such as "1" or "5".
	 * Anything else throws NumberFormatException before the request is sent.
	 */
	protected void requestPayService(String serviceName, String orderNo,
			String payType) {

		PayServiceCallback callback = new PayServiceCallback(this, this,
				"加载需要时间，请耐心等待", payType);

		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				serviceName, UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("order_no", orderNo);
		request.addParam("pay_way", Integer.valueOf(payType));
		request.addParam("app_type", "1");
		ApiClient.execute(request, callback);

	}

	/**
	 * A success here is not final until CoachOrderPaymentVerifyService confirms it through
	 * PaymentVerifyCallback.
	 */
	public void onPayResult(boolean successful) {
		if (successful) {
			verifyOrder(presenter.orderNo);
		} else {
			showPurchaseFailed();
		}
	}

	protected void verifyOrder(String orderNo) {
		PaymentVerifyCallback callback = new PaymentVerifyCallback(this, this,
				false, "订单支付确认中...");
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"CoachOrderPaymentVerifyService", UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("order_no", orderNo);
		ApiClient.execute(request, callback);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The presenter consumes both the down and the up of Back, so Back never closes the screen
		// directly; it opens the exit confirmation instead.
		if (presenter.handleBackKey(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay);

		bindViews();
		// Clears any outcome left from an earlier payment, so onResume only reacts to a value
		// stored after this point.
		UserApp.getApp().putPref("resultCode", "");
		presenter.init(this);

		if (getIntent().getStringExtra("goOnPay") != null
				&& getIntent().getStringExtra("goOnPay").equals("true")) {
			if (presenter.lockTime != null && presenter.lockedTime != null) {
				if (ServerTime.serverDate != null) {
					long lockedTime = 0;
					Date orderInitiateTime = DataUtils.parseDate(
							presenter.lockedTime, "yyyy-MM-dd HH:mm:ss");
					// Seconds since the order was locked, measured by server time. For example,
					// lockTime "30" and a lock 600 s ago give 30*60*1000 - 600*1000 = 1,200,000
					// ms, a 20-minute countdown. A negative gap, or a lock older than lockTime,
					// starts no timer.
					lockedTime = DataUtils.secondsBetween(orderInitiateTime,
							ServerTime.serverDate);
					Long time = null;
					if (lockedTime >= 0) {
						time = Integer.valueOf(presenter.lockTime) * 60 * 1000
								- lockedTime * 1000;
					}
					if (time != null && time > 0) {
						countDownTimer = new PayCountDownTimer(this, time, 1000);
						countDownTimer.start();
					}
				}
				// In the goOnPay branch this only shows the pay area, because showPurchaseFailed
				// skips its dialog for resumed orders.
				showPurchaseFailed();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from writing to the views of a destroyed screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		payButton.setClickable(true);
		// 从第三方支付返回时关闭进度对话框
		dismissProgress();

		// "1" means paid: the pay area is hidden and a success dialog appears, and only new orders
		// get the continue-buying button. "0" is an invalid order and closes the screen. "2" shows
		// the failure prompt. Any other value is ignored.
		if (!UserApp.getApp().getPref("resultCode", "").equals("")) {
			String value = UserApp.getApp().getPref("resultCode", "");
			if (value.equals("1")) {// 支付成功
				payLayout.setVisibility(RelativeLayout.GONE);
				if (getIntent().getStringExtra("goOnPay") != null
						&& getIntent().getStringExtra("goOnPay").equals("true")) {
					UserApp.createDialogBuilder(this).setCancelable(false)
							.setTitle("温馨提示").setMessage("您已购票成功！")
							.setNegativeButton("查看订单", new GoOnPayViewOrderListener(this)).show();
				} else {
					UserApp.createDialogBuilder(this).setCancelable(false)
							.setTitle("温馨提示").setMessage("您已购票成功！")
							.setPositiveButton("继续购买", new ContinueBuyListener(this))
							.setNegativeButton("查看订单", new ViewOrderListener(this)).show();
				}

			} else if (value.equals("0")) {// 无效订单
				MyApp.showShortToast("无效订单!");
				finish();
			} else if (value.equals("2")) {// 订单支付失败

				showPurchaseFailed();

			}
		}

	}
}
