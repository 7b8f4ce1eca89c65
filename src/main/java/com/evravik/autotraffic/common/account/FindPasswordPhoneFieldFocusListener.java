/*
 * Handles a click by moving focus into PhoneCodeText, putting the cursor at the end of its current
 * text and showing the soft keyboard for that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class FindPasswordPhoneFieldFocusListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordPhoneFieldFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.PhoneCodeText.requestFocus();
        activity.PhoneCodeText.setSelection(activity.PhoneCodeText.getText().length());
        KeyboardUtils.showKeyboard(activity.PhoneCodeText);
    }
}
