/*
 * Handles a click by moving focus into the reset screen's secondFieldEdit, putting the cursor
 * after its existing text and opening the soft keyboard on that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class ResetPasswordSecondFieldFocusListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSecondFieldFocusListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.secondFieldEdit.requestFocus();
        activity.secondFieldEdit.setSelection(activity.secondFieldEdit.getText().length());
        KeyboardUtils.showKeyboard(activity.secondFieldEdit);
    }
}
