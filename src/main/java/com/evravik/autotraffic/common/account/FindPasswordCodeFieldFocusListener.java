package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.InputUtils;

class FindPasswordCodeFieldFocusListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordCodeFieldFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focuses phoneEdit, puts the cursor at the end of its text and shows the soft keyboard.
        activity.phoneEdit.requestFocus();
        activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
        InputUtils.showSoftInput(activity.phoneEdit);
    }
}
