/*
 * Sends the tapped row's position to the helper's recall listener; it equals the station's index
 * in the list the rows were built from.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.View;
import android.widget.AdapterView;

class StationItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyHistoryHelper helper;

    StationItemClickListener(NearbyHistoryHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        helper.recallEvt.onRecallAt(position);
    }
}
