/*
 * Handles the server reply to a favorites query made for MyBusCollectPresenter. An empty list
 * shows a short toast and closes the activity. A non-empty list restores the edit button drawable,
 * leaves edit mode, clears the pending keyword and hands the list to the presenter's handler as
 * message 1. An error only toasts the server message.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.os.Message;

import com.evravik.autotraffic.R;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;

class QueryResultCallback extends ApiCallback {

	final MyBusCollectPresenter selector;

	QueryResultCallback(MyBusCollectPresenter selector, Context context,
			boolean showToast) {
		super(context, showToast);
		this.selector = selector;
	}

	public void onSuccess(ApiResponse resObj) {
		// The data is cast to List and sized with no null check, so a successful reply must carry
		// a list.
		List list = (List) resObj.getData();

		if (list.size() == 0) {
			UserApp.showShortToast("\u6682\u65e0\u67e5\u8be2\u7ed3\u679c!");
			selector.activity.finish();
		} else {
			selector.activity.editButton
					.setBackgroundResource(R.drawable.title_bg_edit_color_button);
			selector.editMode = false;
			selector.searchKeyword = "";
			Message msg = selector.handler.obtainMessage(1);
			msg.obj = list;
			msg.sendToTarget();
		}


	}

	@Override
	public void onSuccess(Object resObj) {
		onSuccess((ApiResponse) resObj);
	}

	@Override
	public void onError(String errCode, String errMsg) {
		UserApp.showToast(selector.activity, errMsg);
	}
}
