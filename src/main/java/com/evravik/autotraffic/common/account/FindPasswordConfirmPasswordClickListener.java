/*
 * A tap on the confirm-password row acts on newRepassword: it takes focus, the caret moves after
 * the last character, and KeyboardUtils opens the soft keyboard.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

/**
 * 点击确认密码一行：输入框获得焦点，光标移到末尾并弹出键盘
 */
class FindPasswordConfirmPasswordClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordConfirmPasswordClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newRepassword.requestFocus();
        // Placing the selection at the text length puts the caret at the end, so typing appends.
        activity.newRepassword.setSelection(activity.newRepassword.getText().length());
        KeyboardUtils.showKeyboard(activity.newRepassword);
    }
}
