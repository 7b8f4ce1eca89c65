package com.evravik.autotraffic.bus.busline;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

/**
 * Answer to the line correction report: on success a notice and the screen closes; on failure
 * the server's message and the screen stays.
 */
class FeedbackCallback extends ApiCallback {
    final BusLineCorrectActivity activity;

    FeedbackCallback(BusLineCorrectActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        UserApp.showToast(getContext(), "提交成功！");
        activity.finish();
    }

    @Override
    public void onFailure(String code, String message) {
        UserApp.showToast(getContext(), message);
    }
}
