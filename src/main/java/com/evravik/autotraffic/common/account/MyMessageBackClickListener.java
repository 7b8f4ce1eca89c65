/*
 * Back button on the message list: it only finishes MyMessageActivity, returning to the screen
 * below it.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 返回：关闭消息列表
 */
class MyMessageBackClickListener implements View.OnClickListener {
	final MyMessageActivity activity;

	MyMessageBackClickListener(MyMessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
