/*
 * Handles a click by moving focus into the registration screen's secondFieldEdit, putting the
 * cursor after its last character and opening the soft keyboard on that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class RegisterSecondFieldFocusListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSecondFieldFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.secondFieldEdit.requestFocus();
        activity.secondFieldEdit.setSelection(activity.secondFieldEdit.getText().length());
        KeyboardUtils.showKeyboard(activity.secondFieldEdit);
    }
}
