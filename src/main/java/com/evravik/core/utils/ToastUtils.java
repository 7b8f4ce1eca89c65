/*
 * Passes toasts to UserApp.showToast with no handling of its own.
 */
package com.evravik.core.utils;

import android.content.Context;

import com.evravik.core.user.UserApp;

/**
 * 提示信息
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        UserApp.showToast(context, message);
    }
}
