/*
 * Back button of the profile screen. It finishes without saving any edits.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 返回：不保存，关闭个人资料
 */
class MyInfoBackClickListener implements View.OnClickListener {
	final MyInfoActivity activity;

	MyInfoBackClickListener(MyInfoActivity infoActivity) {
		activity = infoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
