/*
 * Receives the outcome of a feedback request through AdvertCallback. A failure shows a toast; a
 * result hides the taxi info panel and the confirm button and tags the call and toggle buttons
 * "2".
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.autotraffic.common.AdvertCallback;
import com.evravik.core.user.UserApp;

import java.util.Map;

class FeedbackCallback implements AdvertCallback {
    final TaxiAutoCallController owner;

    FeedbackCallback(TaxiAutoCallController controller) {
        this.owner = controller;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String msg) {
        UserApp.showToast(this.owner.activity, "反馈失败！");
    }

    @Override
    public void onResult(Map json_) {
        this.owner.hideTaxiInfoPanel();
        this.owner.activity.confirmButton.setVisibility(View.GONE);
        // ToggleTaxiPanelListener ignores clicks only while the toggle tag is "1", so the tag "2"
        // lets the search panel be toggled again.
        this.owner.activity.callButton.setTag("2");
        this.owner.activity.toggleButton.setTag("2");
    }

    @Override
    public void onFinished() {
    }

}
