/*
 * Same success and failure handling as MyInfoSaveCallback, but always with a progress dialog
 * showing the given message.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

/**
 * 个人资料带进度提示的保存，结果处理同 MyInfoSaveCallback
 */
class MyInfoSaveTaskCallback extends MyInfoSaveCallback {

	MyInfoSaveTaskCallback(MyInfoActivity infoActivity, Context ctx, String message) {
		super(infoActivity, ctx, true, message);
	}
}
