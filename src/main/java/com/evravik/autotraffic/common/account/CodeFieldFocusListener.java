/*
 * Moves focus to the registration screen's code field on a tap. It puts the cursor after the
 * field's last character and opens the soft keyboard for that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class CodeFieldFocusListener implements View.OnClickListener {
	final RegisterActivity activity; 

	CodeFieldFocusListener(RegisterActivity registerActivity){
        activity = registerActivity;
    }

	@Override
	public void onClick(View view) {
		activity.codeEdit.requestFocus();
		activity.codeEdit.setSelection(activity.codeEdit.getText().length());
		KeyboardUtils.showKeyboard(activity.codeEdit);
	}
}
