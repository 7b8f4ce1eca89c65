/*
 * Any editor action from the confirm-password field releases the activity's timers and submits the
 * reset. Returning false leaves the framework's default handling in place.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 确认密码框的键盘动作即提交重置
 */
class FindPasswordConfirmEditorActionListener implements TextView.OnEditorActionListener {
    final FindPasswordActivity activity;

    FindPasswordConfirmEditorActionListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.releaseTimers();
        activity.onSubmitClick();
        return false;
    }
}
