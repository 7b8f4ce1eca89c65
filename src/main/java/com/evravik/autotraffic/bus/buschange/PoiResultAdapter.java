/*
 * Lists POI search results for SelectMyHomeActivity. Each item is a map with Name, Addr, Lng and
 * Lat keys, as PoiSearchListener builds them. Each row shows the name and the prefixed address and
 * gets a click listener that carries the point's name and microdegree coordinates.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

public class PoiResultAdapter extends BaseAdapter {
    SelectMyHomeActivity activity;
    private List items;

    public PoiResultAdapter(SelectMyHomeActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_2, null);
        }
        TextView resultName = (TextView) convertView.findViewById(R.id.text1);
        TextView resultAddress = (TextView) convertView.findViewById(R.id.text2);

        // Items must be Maps whose Lng and Lat are Integer values, or the casts throw
        // ClassCastException.
        Map itemObj = (Map) items.get(position);
        String name = (String) itemObj.get("Name");
        Integer longitude = (Integer) itemObj.get("Lng");
        Integer latitude = (Integer) itemObj.get("Lat");
        // A null Addr is shown as the prefix followed by the text null.
        String address = "地址:" + (String) itemObj.get("Addr");

        resultName.setText(name);
        resultAddress.setText(address);

        // A new listener is attached each time a row is bound, so a recycled row never keeps the
        // previous item's point.
        convertView.setOnClickListener(new MapPointClickListener(this, name, longitude, latitude));

        return convertView;
    }
}
