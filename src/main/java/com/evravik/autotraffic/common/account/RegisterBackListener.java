/*
 * Back handler for registration. If the phone field is blank after trimming spaces, the screen
 * closes at once; otherwise an exit confirmation dialog is shown first.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	RegisterBackListener(RegisterActivity registerActivity){
        activity = registerActivity;
    }

	@Override
	public void onClick(View view) {
        if (activity.phoneEdit.getText().toString().trim().equals("")) {
            activity.finish();
        } else {
            activity.showExitDialog();
        }
	}
}
