/*
 * Back button of the message detail screen; it simply finishes the activity.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 返回：关闭消息详情
 */
class MyDetailMessageBackClickListener implements View.OnClickListener {
	final MyDetailMessageActivity activity;

	MyDetailMessageBackClickListener(MyDetailMessageActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
