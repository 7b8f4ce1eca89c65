/*
 * When the query button is clicked, asks the controller to refresh the current location, with
 * refreshLocation's flag set to true.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

class QueryClickListener implements View.OnClickListener {
    final TaxiAutoCallController owner;

    QueryClickListener(TaxiAutoCallController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        this.owner.refreshLocation(true);
    }

}
