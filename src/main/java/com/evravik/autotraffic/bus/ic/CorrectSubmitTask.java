/*
 * API callback for a correction submitted from BusIcCorrectActivity. On failure it shows the
 * server message as a toast; on success it shows a confirmation toast and finishes that activity.
 */
package com.evravik.autotraffic.bus.ic;

import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class CorrectSubmitTask extends ApiCallback {
    final BusIcCorrectActivity activity;

    CorrectSubmitTask(BusIcCorrectActivity activity, Context context, String target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(String type, String msg) {
        UserApp.showToast(getContext(), msg);
    }

    public void onSubmitSuccess(ApiResponse data) {
        UserApp.showToast(getContext(), "提交成功！");
        activity.finish();
    }

    @Override
    public void onSuccess(Object data) {
        // The result is cast to ApiResponse, so onSuccess expects that type from the base
        // callback.
        onSubmitSuccess((ApiResponse) data);
    }
}
