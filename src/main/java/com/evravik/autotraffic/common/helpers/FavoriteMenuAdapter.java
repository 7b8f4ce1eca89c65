/*
 * Renders MenuItem rows for the choice dialog, each with an icon and a label from the menu_item
 * layout.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.R;

import java.util.List;

final class FavoriteMenuAdapter extends ArrayAdapter {
    private Activity activity;
    private List items;

    FavoriteMenuAdapter(Activity activity,List items)
    {
        // Resource id 0 is passed because getView inflates its own layout instead of using one
        // from the parent class.
        super(activity,0,items);
        this.activity = activity;
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its icon and text are replaced.
        if(convertView==null) {
            LayoutInflater i = this.activity.getLayoutInflater();
            convertView = i.inflate(R.layout.menu_item, null);
        }
        MenuItem item = (MenuItem)this.items.get(position);
        ImageView iv = (ImageView)convertView.findViewById(R.id.menuIcon);
        // The icon is set as the view's background, so iconRes 0 leaves no background.
        iv.setBackgroundResource(item.iconRes);
        TextView tv = (TextView)convertView.findViewById(R.id.menuLabel);
        tv.setText(item.label);
        return convertView;
    }
}
