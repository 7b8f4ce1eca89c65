/*
 * Expands or collapses the feedback text on AboutTaxiActivity. A GONE text becomes visible with a
 * down arrow; any other visibility, INVISIBLE included, collapses it to GONE with a right arrow.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.autotraffic.R;

class ToggleDetailListener implements View.OnClickListener {
    final AboutTaxiActivity activity;

    ToggleDetailListener(AboutTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.feedbackText.getVisibility() == View.GONE) {
            this.activity.feedbackText.setVisibility(View.VISIBLE);
            this.activity.feedbackArrow.setBackgroundResource(R.drawable.ic_arrow_down);
        } else {
            this.activity.feedbackText.setVisibility(View.GONE);
            this.activity.feedbackArrow.setBackgroundResource(R.drawable.ic_arrow_right);
        }
    }
}
