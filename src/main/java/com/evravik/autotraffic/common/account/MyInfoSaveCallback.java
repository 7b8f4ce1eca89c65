/*
 * Handles the reply to a profile save. On success it merges the returned member data into the
 * app's stored user info, saves it and tells the activity. On failure it shows the server's
 * message as a toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * 个人资料后台保存（不显示进度框）：成功时以返回的会员资料更新并保存本地会员信息，失败时提示服务端信息
 */
class MyInfoSaveCallback extends ApiCallback {
	final MyInfoActivity activity;

	MyInfoSaveCallback(MyInfoActivity infoActivity, Context ctx) {
		// The two-argument form shows no progress dialog and passes no message.
		this(infoActivity, ctx, false, null);
	}

	MyInfoSaveCallback(MyInfoActivity infoActivity, Context ctx, boolean showProgress, String message) {
		super(ctx, showProgress, message);
		activity = infoActivity;
	}

	@Override
	public void onSuccess(Object result) {
		Map data = (Map) ((ApiResponse) result).getData();
		if (data != null) {
			// putAll overwrites matching keys and keeps all others, so a reply carrying only some
			// fields leaves the other stored fields unchanged.
			UserApp.getApp().getUserInfoMap().putAll(data);
			UserApp.getApp().saveUserInfo();
		}
		// Runs even when the reply has no data, so the activity is told of success either way.
		activity.onSaveSuccess();
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		UserApp.showToast(activity, errMsg);
	}
}
