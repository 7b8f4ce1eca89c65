/*
 * Save button handler that only forwards the click to MyInfoActivity.onSaveClick.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * 保存按钮
 */
class MyInfoSaveClickListener implements View.OnClickListener {
	final MyInfoActivity activity;

	MyInfoSaveClickListener(MyInfoActivity infoActivity) {
		activity = infoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.onSaveClick();
	}
}
