/*
 * Clears the start input's text and its tag, then focuses the field for new input. Clearing the
 * tag drops any coordinates that fillMyLocation stored there, together with the text.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class ClearStartListener implements View.OnClickListener {
    final TaxiAutoCallController owner;

    ClearStartListener(TaxiAutoCallController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.startAddressInput.setText(null);
        this.owner.activity.startAddressInput.setTag(null);
        this.owner.activity.startAddressInput.requestFocus();
    }

}
