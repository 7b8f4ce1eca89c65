/*
 * Click listener that calls the activity's submit, the same step the editor action listener runs.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class ResetPasswordSubmitClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSubmitClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
