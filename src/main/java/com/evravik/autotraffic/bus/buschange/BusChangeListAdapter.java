/*
 * Shows each pipe-delimited string as a two-line row in the bus change query list. The first field
 * becomes the name line and the second the address line, while the third is a type code that picks
 * how the address is shown. A recycled row view is reused when one is passed in.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.R;

public class BusChangeListAdapter extends ArrayAdapter {

    private BusChangeQueryActivity activity;
    private String[] items;

    public BusChangeListAdapter(BusChangeQueryActivity context, String[] strings) {
        super(context, 0, strings);
        this.activity = context;
        this.items = strings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_2, null);
        }
        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        TextView text2 = (TextView) convertView.findViewById(R.id.text2);

        String item = items[position];
        // Each item must hold at least three '|'-separated fields. For example "A|B|2" gives name
        // A, address B and type 2.
        String resultName = item.split("\\|")[0];
        String resultAddress = item.split("\\|")[1];
        String type = item.split("\\|")[2];
        
        // Only types 1 and 3 show the second field unchanged; every other type, such as 2 or 4,
        // gets the address prefix.
        if (!"1".equals(type) && !"3".equals(type)) {
        	resultAddress = "地址:" + resultAddress;
        }

        text1.setText(resultName);
        text2.setText(resultAddress);

        return convertView;
    }
}
