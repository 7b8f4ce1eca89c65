/*
 * Handles a click by moving focus into the reset screen's thirdFieldEdit, putting the cursor after
 * its existing text and opening the soft keyboard on that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class ResetPasswordThirdFieldFocusListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordThirdFieldFocusListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.thirdFieldEdit.requestFocus();
        activity.thirdFieldEdit.setSelection(activity.thirdFieldEdit.getText().length());
        KeyboardUtils.showKeyboard(activity.thirdFieldEdit);
    }
}
