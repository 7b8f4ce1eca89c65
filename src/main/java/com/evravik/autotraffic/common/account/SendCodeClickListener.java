/*
 * Click handler that asks RegisterActivity to request a verification code.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	SendCodeClickListener(RegisterActivity registerActivity){
        activity = registerActivity;
    }

	@Override
	public void onClick(View view) {
		activity.sendVerifyCode();
	}
}
