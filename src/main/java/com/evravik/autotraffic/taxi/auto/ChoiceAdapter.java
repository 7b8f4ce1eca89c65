/*
 * Draws each ChoiceItem as an icon beside its label in a custom row layout.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;

public class ChoiceAdapter extends ArrayAdapter {
    private Activity activity;
    private List items;

    public ChoiceAdapter(Activity activity, List items) {
        // Resource id 0 is passed because getView inflates the row layout itself.
        super(activity, 0, items);
        this.activity = activity;
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows only get their icon and text reset, so every item must be a ChoiceItem.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.item_dailog_address, null);
        }
        ChoiceItem item = (ChoiceItem) this.items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.imageFilter);
        icon.setBackgroundResource(item.iconRes);
        TextView text = (TextView) convertView.findViewById(R.id.textCity);
        text.setText(item.text);
        return convertView;
    }
}
