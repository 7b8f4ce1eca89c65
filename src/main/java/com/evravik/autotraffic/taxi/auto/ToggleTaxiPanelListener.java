/*
 * Shows or hides the search panel unless the toggle button's tag is "1". Opening the panel also
 * hides the title bar, and closing it does not show the bar again.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class ToggleTaxiPanelListener implements View.OnClickListener {
    final TaxiAutoCallController owner;

    ToggleTaxiPanelListener(TaxiAutoCallController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        // The tag must be non-null here, because equals is called on it; 8 below is the value of
        // View.GONE.
        if (!this.owner.activity.toggleButton.getTag().equals("1")) {
          if (this.owner.activity.searchPanel.getVisibility() == 8) {
            this.owner.activity.searchPanel.setVisibility(View.VISIBLE);
            this.owner.activity.titleBar.setVisibility(View.GONE);
          } else {
            this.owner.activity.searchPanel.setVisibility(View.GONE);
          }
        }
    }

}
