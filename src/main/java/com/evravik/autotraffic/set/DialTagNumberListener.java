/*
 * Dials the number stored in the clicked view's tag, or shows a toast asking for a SIM card when
 * none is ready.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.IntentUtils;

// 电话
class DialTagNumberListener implements View.OnClickListener {
	final AttentionUsActivity activity;

	DialTagNumberListener(AttentionUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (CommonUtils.isSimReady(view.getContext())) {
			// The clicked view must carry a tag, and its string form is used as the number.
			IntentUtils.dial(activity, view.getTag().toString());
		} else {
			UserApp.showShortToast("请插入SIM卡");
		}
	}
}
