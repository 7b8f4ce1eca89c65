/*
 * Runs a POI search each time the search box text becomes non-empty, and hides the result list
 * when the text is cleared.
 */
package com.evravik.autotraffic.bus.buschange;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SelectMyHomeActivity activity;

    SearchTextWatcher(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.searchEdit.getText().toString().equals("")) {
            activity.poiListView.setVisibility(View.VISIBLE);
            // The clear button stays hidden while the search runs; PoiSearchListener shows it
            // again when results arrive.
            activity.clearButton.setVisibility(View.GONE);
            // Every edit starts a new search, with no delay or merging of quick keystrokes.
            activity.searchPoi(activity.searchEdit.getText().toString());
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.poiListView.setVisibility(View.GONE);
        }
    }
}
