/*
 * Handles a pick from a list of secret keys. It closes the dialog, makes the chosen key the app's
 * current secretKey, saves it under the accountSecretKey preference, and shows it with the title
 * in the activity's info text.
 */
package com.evravik.core.debug;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

/**
 * 选择密钥的处理器
 */
class SecretKeyChoiceListener implements DialogInterface.OnClickListener {
    final TraceLogActivity activity;
    private final String[] secretKeys;
    private final String title;

    SecretKeyChoiceListener(TraceLogActivity activity, String[] secretKeys, String title) {
        this.activity = activity;
        this.secretKeys = secretKeys;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is used as an index into secretKeys, so the dialog's items must be in the same
        // order as this array.
        UserApp.getApp().secretKey = secretKeys[which];
        UserApp.getApp().putPref("accountSecretKey", secretKeys[which]);
        activity.infoText.setText(title + "，帐户密钥切换为：" + secretKeys[which]);
    }
}
