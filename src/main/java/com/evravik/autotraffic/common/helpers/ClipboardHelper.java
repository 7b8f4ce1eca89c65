/*
 * Copies text to the system clipboard through the older text ClipboardManager and reports the
 * outcome with a short toast.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.Context;
import android.text.ClipboardManager;

import com.evravik.core.user.UserApp;

public class ClipboardHelper {

    public static void copyText(Context ctx, String title, String content) 
    {
        // Null or empty content only shows a toast and leaves the clipboard as it was.
        if (content == null || content.length() == 0) {
            UserApp.showShortToast("没有可复制的内容");
            return;
        }
        ClipboardManager clipboard = 
                (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);

        UserApp.showShortToast("已经复制内容到剪贴板");
    }

}
