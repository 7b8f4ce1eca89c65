package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.InputUtils;

class FindPasswordPhoneFieldFocusListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordPhoneFieldFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focuses codeEdit, puts the cursor after its existing text and opens the keyboard.
        activity.codeEdit.requestFocus();
        activity.codeEdit.setSelection(activity.codeEdit.getText().length());
        InputUtils.showSoftInput(activity.codeEdit);
    }
}
