package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class HideKeyboardListener implements View.OnClickListener {
    final TaxiAutoCallController owner;

    HideKeyboardListener(TaxiAutoCallController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(view);
        this.owner.activity.callback.showLocationPicker(1);
        this.owner.autoCallEnabled = false;
    }

}
