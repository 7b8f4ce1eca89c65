/*
 * Returns the tapped station to the calling activity as stationId and stationName extras with
 * RESULT_OK, then finishes with no exit animation.
 */
package com.evravik.autotraffic.bus;

import android.content.Intent;
import android.view.View;

import com.evravik.core.utils.ViewUtils;

import java.util.Map;

class StationClickListener implements android.view.View.OnClickListener {
    private final int position;
    final SearchResultAdapter adapter;

    StationClickListener(SearchResultAdapter searchresultadapter, int i) {
        super();
        adapter = searchresultadapter;
        position = i;
    }

    public void onClick(View view) {
        ViewUtils.onViewClicked(view);
        // Both values are read from the row map at click time, using the position captured in
        // getView. Each key must be present and non-null, since toString is called on it.
        String stationId = ((Map) adapter.items.get(position))
                .get("station_id").toString();
        String stationName = ((Map) adapter.items.get(position))
                .get("station_name").toString();
        Intent intent = new Intent();
        intent.putExtra("stationId", stationId);
        intent.putExtra("stationName", stationName);
        adapter.activity.setResult(-1, intent);
        adapter.activity.finish();
        adapter.activity.overridePendingTransition(0, 0);
    }
}
