/*
 * Click listener that starts the activity's send-code step, the same call the editor action
 * listener makes.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class FindPasswordSubmitClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordSubmitClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSendCodeClick();
    }
}
