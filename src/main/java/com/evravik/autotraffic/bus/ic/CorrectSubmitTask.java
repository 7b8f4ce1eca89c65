package com.evravik.autotraffic.bus.ic;

import android.content.Context;

import com.evravik.core.net.RequestHandler;
import com.evravik.core.net.ResponseData;
import com.evravik.core.user.UserApp;

/**
 * Request handler for the correction submit. On success it shows a confirmation toast and closes
 * the owning activity.
 */
class CorrectSubmitTask extends RequestHandler {
    final BusIcCorrectActivity activity;

    CorrectSubmitTask(BusIcCorrectActivity activity, Context context, String target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(String type, String msg) {
        UserApp.showToast(getContext(), msg);
    }

    public void onSubmitSuccess(ResponseData data) {
        UserApp.showToast(getContext(), "提交成功！");
        activity.finish();
    }

    @Override
    public void onSuccess(Object data) {
        onSubmitSuccess((ResponseData) data);
    }
}
