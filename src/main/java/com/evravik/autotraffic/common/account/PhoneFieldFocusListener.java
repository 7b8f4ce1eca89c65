/*
 * Moves focus to the registration screen's phone field on a tap. It puts the cursor after the
 * field's last character and opens the soft keyboard for that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class PhoneFieldFocusListener implements View.OnClickListener {
	final RegisterActivity activity;

	PhoneFieldFocusListener(RegisterActivity registerActivity){
        activity = registerActivity;
    }

	@Override
	public void onClick(View view) {
		activity.phoneEdit.requestFocus();
		activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.phoneEdit);
	}
}
