/*
 * Returns the tapped place to the calling activity as name, lat and lon string extras with
 * RESULT_OK, then finishes with no exit animation.
 */
package com.evravik.autotraffic.bus;

import android.content.Intent;
import android.view.View;

import com.evravik.core.utils.ViewUtils;

import java.util.Map;

class PoiClickListener implements android.view.View.OnClickListener {
    final SearchResultAdapter adapter;
    private final int position;

    PoiClickListener(SearchResultAdapter searchresultadapter, int i) {
        super();
        adapter = searchresultadapter;
        position = i;
    }

    /**
     * POI列表点击后直接返回定位结果
     */
    public void onClick(View view) {
        ViewUtils.onViewClicked(view);
        Intent intent = new Intent();
        // The row map is looked up by the position captured when getView bound the row. Name, Lat
        // and Lng must each hold a non-null value because toString is called on it.
        intent.putExtra("name", ((Map) adapter.items.get(position))
                .get("Name").toString());
        intent.putExtra("lat", ((Map) adapter.items.get(position)).get(
                "Lat").toString());
        intent.putExtra("lon", ((Map) adapter.items.get(position))
                .get("Lng").toString());
        adapter.activity.setResult(-1, intent);
        adapter.activity.finish();
        adapter.activity.overridePendingTransition(0, 0);
    }
}
