/*
 * Handles taps on the preset address menu. A row holding a SuggestionItem is reported to the
 * callback, and a row without data opens the favorites dialog.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.Context;
import android.content.DialogInterface;

import com.evravik.autotraffic.common.helpers.SuggestionItem;

import java.util.ArrayList;

class ChoiceClickListener implements
        android.content.DialogInterface.OnClickListener {
    private final SelectionCallback callback;
    private final ArrayList items;
    private final Context context;
    private final String title;
    private final String city;
    /**
     * city and name hold the backend and city that showChoiceDialog passes, and they go out to
     * showFavoritesDialog in the same order.
     */
    private final String name;

    ChoiceClickListener(SelectionCallback callback, ArrayList items, Context context, String title, String city, String name) {
        this.callback = callback;
        this.items = items;
        this.context = context;
        this.title = title;
        this.city = city;
        this.name = name;
    }

    public void onClick(DialogInterface dialog, int which) {
        // With no callback, or an index past the list end, the tap does nothing.
        if ((this.callback == null) || (this.items.size() <= which))
            return;
        ChoiceItem item = (ChoiceItem) this.items.get(which);
        if (item.data == null) {
            AddressDialogs.showFavoritesDialog(this.context, this.title, this.city, this.name, this.callback, null);
        } else {
            // Data of any other type is ignored.
            if (!(item.data instanceof SuggestionItem)) return;
            SuggestionItem data = (SuggestionItem) item.data;
            this.callback.onSelect(data);
        }
    }
}
