/*
 * Dialog button handler that sends the user to LoginActivity through UserApp.backToActivity. The
 * stored context is cast to Activity, so it must be built with an Activity context, not the
 * application context.
 */
package com.evravik.autotraffic.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.core.user.UserApp;

class LoginPromptListener implements DialogInterface.OnClickListener {
	final MyApp app;
	private final Context context;

	LoginPromptListener(MyApp myApp, Context context) {
		app = myApp;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int which) {
		UserApp.backToActivity((Activity) this.context,
				LoginActivity.class);
	}
}
