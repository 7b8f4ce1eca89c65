/*
 * Handles a click by moving focus into the registration screen's firstFieldEdit, putting the
 * cursor after its last character and opening the soft keyboard on that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class RegisterFirstFieldFocusListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterFirstFieldFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firstFieldEdit.requestFocus();
        activity.firstFieldEdit.setSelection(activity.firstFieldEdit.getText().length());
        KeyboardUtils.showKeyboard(activity.firstFieldEdit);
    }
}
