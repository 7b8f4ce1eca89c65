/*
 * Handles a tap in the favorites list by closing the dialog and reporting the tapped
 * SuggestionItem.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.helpers.SuggestionItem;

import java.util.List;

class SingleChoiceListener implements DialogInterface.OnClickListener {
    private final SelectionCallback callback;
    private final List items;

    SingleChoiceListener(SelectionCallback callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes the same list the labels were built from, so each label matches its item.
        if (this.callback != null) {
            SuggestionItem item = (SuggestionItem) this.items.get(which);
            this.callback.onSelect(item);
        }
    }
}
