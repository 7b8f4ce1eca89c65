/*
 * Confirmation dialog on the given MoreActivity: show puts the current size from getCacheSize into
 * the message, and the OK button runs clearCache then toasts; cancel does nothing.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

/**
 * 清除缓存确认框：显示当前缓存大小，确定后清除
 */
public class ClearCacheDialog implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	public ClearCacheDialog(MoreActivity activity) {
		this.activity = activity;
	}

	public void show() {
		UserApp.createDialogBuilder(activity).setTitle("清除缓存")
				.setMessage("当前缓存 " + activity.getCacheSize() + "，确定要清除吗？")
				.setPositiveButton("确定", this)
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearCache();
		UserApp.showToast(activity, "缓存已清除");
	}
}
