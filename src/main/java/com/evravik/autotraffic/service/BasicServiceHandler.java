/*
 * Handles messages posted to BasicService.handler. Message 20, sent hourly by LocationTimerTask,
 * refreshes the token through WxLoginPresenter, and any other code is ignored.
 */
package com.evravik.autotraffic.service;

import android.os.Handler;
import android.os.Message;

import com.evravik.autotraffic.account.WxLoginPresenter;
import com.evravik.autotraffic.main.MyApp;

class BasicServiceHandler extends Handler {
	final BasicService service;

	BasicServiceHandler(BasicService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			WxLoginPresenter.refreshWxToken(MyApp.getInstance());
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
