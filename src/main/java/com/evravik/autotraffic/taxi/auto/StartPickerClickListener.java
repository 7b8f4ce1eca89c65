/*
 * Opens the location picker with code 1 through the owner's activity callback and turns automatic
 * calling off.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class StartPickerClickListener implements View.OnClickListener {
    final TaxiAutoCallController owner;

    StartPickerClickListener(TaxiAutoCallController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard from the tapped view before the picker opens.
        KeyboardUtils.hideKeyboard(view);
        this.owner.activity.callback.showLocationPicker(1);
        this.owner.autoCallEnabled = false;
    }

}
