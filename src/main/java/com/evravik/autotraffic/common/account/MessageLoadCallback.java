/*
 * Handles the message-list reply for a request started by MessageLoader, and stores the received
 * list on the loader. If the list has entries, it opens MyMessageActivity with the list as a
 * serializable extra plus isNoPush set to "true". It then caches the current time under
 * MYINFO_UPDATE. An empty list only shows a short no-messages toast, and a failure shows the
 * server message as a toast.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.List;

class MessageLoadCallback extends ApiCallback {
	private final Activity activity;
	final MessageLoader loader;

	MessageLoadCallback(MessageLoader msgLoader, Context ctx, boolean isCheckUserUpdate, Activity myactivity){
        super(ctx, isCheckUserUpdate);
        loader = msgLoader;
        activity = myactivity;
    }

    
	@SuppressWarnings("unchecked")
	public void handleMessageList(ApiResponse msg) {
		List messageList = (List)msg.getData();
		loader.messages = messageList;
		if (loader.messages.size() != 0) {
			Bundle bundle = new Bundle();
			// This cast throws ClassCastException if the list type in the response is not
			// Serializable.
			bundle.putSerializable("msgList", (Serializable) loader.messages);
			bundle.putString("isNoPush", "true");
			UserApp.openActivity(activity, MyMessageActivity.class, false, bundle);
			long timeStamp = System.currentTimeMillis();
			UserApp.getApp().putCache("MYINFO_UPDATE", Long.valueOf(timeStamp));
		} else {
			UserApp.showShortToast("暂无消息！");
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleMessageList((ApiResponse) result);
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
        UserApp.showToast(activity, errMsg);
    }
}
