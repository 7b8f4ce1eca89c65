/*
 * List adapter for the bus lines at a station. Each item is a Map whose line_name and dir_info
 * strings fill a line_item row. Each row's layout gets a LineClickListener that opens that line's
 * detail using queryName.
 */
package com.evravik.autotraffic.bus.busstation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;
import java.util.Map;

public class QueryResultAdapter extends BaseAdapter {

    BusStationQueryResultActivity activity;
    /**
     * Held by reference as passed in; the count and items come straight from it, and each row's id
     * is its position.
     */
    private List items;
    String queryName;

    public QueryResultAdapter(BusStationQueryResultActivity activity,
                              List items, String queryName)
    {
        this.activity = activity;
        this.items = items;
        this.queryName = queryName;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; reused views are rebound below.
        if(convertView==null)
        {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.line_item, null);
        }
        TextView lineNameView = (TextView)convertView.findViewById(R.id.line_name);
        TextView lineExitWeb = (TextView)convertView.findViewById(R.id.line_detail_web);
        RelativeLayout itemLayout = (RelativeLayout)convertView.findViewById(R.id.line_item_layout);
        @SuppressWarnings("unchecked")
        Map<String, Object> line = (Map<String, Object>)this.items.get(position);
        String lineName = (String)line.get("line_name");
        lineNameView.setText(lineName);
        lineExitWeb.setText(((String)line.get("dir_info")));
        // A new listener is set on each bind, so a recycled row never keeps the previous line's
        // handler.
        itemLayout.setOnClickListener(new LineClickListener(this, lineNameView));
        return convertView;

    }

}
