/*
 * Handles a reload of the message list. Success hands the List in the ApiResponse data to
 * showMessages; failure toasts the server message.
 */
package com.evravik.autotraffic.common.account;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;

/**
 * 消息列表重新查询的结果：替换列表内容
 */
class MessageRefreshCallback extends ApiCallback {
	final MyMessageActivity activity;

	MessageRefreshCallback(MyMessageActivity messageActivity, boolean showProgress) {
		super(messageActivity, showProgress);
		activity = messageActivity;
	}

	@Override
	public void onSuccess(Object result) {
		// Assumes the data is a List; another type throws ClassCastException.
		activity.showMessages((List) ((ApiResponse) result).getData());
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		UserApp.showToast(activity, errMsg);
	}
}
