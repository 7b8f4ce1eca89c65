package com.evravik.autotraffic.common.account;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * 个人资料带进度提示的保存：成功时以返回的会员资料更新并保存本地会员信息，失败时提示服务端信息
 */
class MyInfoSaveTaskCallback extends ApiCallback {
	final MyInfoActivity activity;

	MyInfoSaveTaskCallback(MyInfoActivity infoActivity, Context ctx, String message) {
		super(ctx, message);
		activity = infoActivity;
	}

	@Override
	public void onSuccess(Object result) {
		Map data = (Map) ((ApiResponse) result).getData();
		if (data != null) {
			UserApp.getApp().getUserInfoMap().putAll(data);
			UserApp.getApp().saveUserInfo();
		}
		activity.onSaveSuccess();
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		UserApp.showToast(activity, errMsg);
	}
}
