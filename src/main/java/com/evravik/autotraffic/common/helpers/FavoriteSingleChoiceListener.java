/*
 * Closes the favourites dialog on the first tap and hands the chosen SuggestionItem to the
 * callback.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

import java.util.List;

class FavoriteSingleChoiceListener implements DialogInterface.OnClickListener {
    private final FavoriteSelectListener callback;
    private final List items;

    FavoriteSingleChoiceListener(FavoriteSelectListener favoriteSelectListener,List list)
    {
        this.callback = favoriteSelectListener;
        this.items = list;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(callback!=null) {
            // which indexes the list in the same order as the labels built by toStringArray.
            SuggestionItem choice = (SuggestionItem)items.get(which);
            this.callback.onSelected(choice);
        }
    }
}
