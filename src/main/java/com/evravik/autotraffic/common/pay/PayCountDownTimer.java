/*
 * Countdown that shows the time left to pay on OrderPayActivity and marks the order as expired
 * when it ends.
 */
package com.evravik.autotraffic.common.pay;

import android.os.CountDownTimer;

class PayCountDownTimer extends CountDownTimer {
	final OrderPayActivity activity;

	public PayCountDownTimer(OrderPayActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.countdownText.setText("0秒");
		activity.expired = true;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// For example, 125,400 ms gives 125 s, shown as 2 minutes and 5 seconds. Under a minute,
		// only seconds are shown.
		long seconds = millisUntilFinished / 1000;
		long minutes = seconds / 60;
		long remainedSeconds = seconds % 60;
		if (minutes <= 0) {
			activity.countdownText.setText(remainedSeconds + "秒");
		} else {
			activity.countdownText.setText(minutes + "分" + remainedSeconds
					+ "秒");
		}
	}
}
