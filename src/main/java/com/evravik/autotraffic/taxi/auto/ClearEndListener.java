/*
 * Clears the destination input's text and its tag, then focuses the field for new input. Clearing
 * the tag drops any coordinates that fillMyLocation stored there, together with the text.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class ClearEndListener implements View.OnClickListener {
    final TaxiAutoCallController owner;

    ClearEndListener(TaxiAutoCallController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.endAddressInput.setText(null);
        this.owner.activity.endAddressInput.setTag(null);
        this.owner.activity.endAddressInput.requestFocus();
    }

}
