/*
 * Handles a click by moving focus into the activity's GetPhoneText field, placing the cursor after
 * its last character and opening the soft keyboard on that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class FindPasswordCodeFieldFocusListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordCodeFieldFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.GetPhoneText.requestFocus();
        activity.GetPhoneText.setSelection(activity.GetPhoneText.getText().length());
        KeyboardUtils.showKeyboard(activity.GetPhoneText);
    }
}
