/*
 * A tap on the new-password row acts on newPassword: focus, a caret at the end of the existing
 * text, then the soft keyboard through KeyboardUtils.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

/**
 * 点击新密码一行：输入框获得焦点，光标移到末尾并弹出键盘
 */
class FindPasswordNewPasswordClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordNewPasswordClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newPassword.requestFocus();
        activity.newPassword.setSelection(activity.newPassword.getText().length());
        KeyboardUtils.showKeyboard(activity.newPassword);
    }
}
