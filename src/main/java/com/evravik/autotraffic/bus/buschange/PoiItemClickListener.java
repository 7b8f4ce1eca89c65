/*
 * On click, copies a view's text and tag into the search box of SelectMyHomeActivity and shows the
 * clear button.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;
import android.widget.TextView;

class PoiItemClickListener implements View.OnClickListener {
    private final TextView sourceView;
    final SelectMyHomeActivity activity;

    PoiItemClickListener(SelectMyHomeActivity activity, TextView view) {
        this.activity = activity;
        this.sourceView = view;
    }

    @Override
    public void onClick(View v) {
        // The watcher is removed while the text is set, so that filling the box does not start a
        // new POI search, and then added back.
        activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
        activity.searchEdit.setText(sourceView.getText().toString());
        // SaveAddressClickListener later splits this tag on a comma into longitude and latitude.
        activity.searchEdit.setTag(sourceView.getTag());
        activity.searchEdit.addTextChangedListener(activity.searchWatcher);
        activity.clearButton.setVisibility(View.VISIBLE);
    }
}
