/*
 * Result handler for a station correction. Success toasts a confirmation and finishes the given
 * activity, while failure toasts the second string argument and leaves the screen open.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Activity;
import android.content.Context;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

public class CorrectStationCallback extends ApiCallback<ApiResponse> {
    final Activity activity;

    public CorrectStationCallback(Activity activity1,
                           Context context, String s) {
        super(context, s);
        activity = activity1;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        UserApp.showToast(getContext(), "提交成功！");
        activity.finish();
    }

    @Override
    public void onFailure(String s, String s1) {
        UserApp.showToast(getContext(), s1);
    }

}
