/*
 * Base for a service-call callback: subclasses override the empty hooks they need, and by default
 * onFailure and the Throwable form of onError both end in a toast through UserApp. When
 * showProgress is set, the constructor itself calls ProgressDialogHelper.showDialog with the given
 * message, and onCancel is the shown hook that dismisses it.
 */
package com.evravik.core.net;

import android.content.Context;

import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.user.UserApp;

/**
 * 请求回调：成功时收到服务返回的结果，失败时收到错误码与错误信息
 */
public abstract class ApiCallback<T> {
    protected final Context context;
    public boolean showProgress;

    /**
     * Defaults to a progress dialog with no message.
     */
    public ApiCallback(Context context) {
        this(context, true, null);
    }

    public ApiCallback(Context context, boolean showProgress) {
        this(context, showProgress, null);
    }

    public ApiCallback(Context context, String message) {
        this(context, true, message);
    }

    /**
     * 需要进度框时先建好，请求开始时由任务显示
     */
    public ApiCallback(Context context, boolean showProgress, String message) {
        this.context = context;
        this.showProgress = showProgress;
        if (showProgress) {
            ProgressDialogHelper.showDialog(context, null, message, null, false, null, false);
        }
    }

    public Context getContext() {
        return context;
    }

    public void onStart() {
    }

    public void onResponse(ApiResponse response) {
    }

    public void onSuccess(T result) {
    }

    /**
     * 服务返回了错误码
     */
    public void onFailure(String code, String message) {
        onError(code, message);
    }

    public void onError(String code, String message) {
        UserApp.showToast(context, message);
    }

    /**
     * 网络或解析异常
     */
    public void onError(Throwable e) {
        // Drops the exception detail and reports code "-1" with a fixed network message through
        // the string form, so overriding that form also covers this case.
        onError("-1", "网络连接失败，请检查网络后重试");
    }

    public void onCancel() {
        ProgressDialogHelper.dismiss();
    }
}
