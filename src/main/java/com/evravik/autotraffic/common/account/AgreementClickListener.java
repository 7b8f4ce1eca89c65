/*
 * Opens the user agreement screen when the registration screen's agreement view is tapped, calling
 * UserApp.openActivity with no extras and the false flag.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

class AgreementClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	AgreementClickListener(RegisterActivity registerActivity){
        activity = registerActivity;
    }

	@Override
	public void onClick(View view) {
		UserApp.openActivity(activity, UserAgreementActivity.class, false, null);
	}
}
