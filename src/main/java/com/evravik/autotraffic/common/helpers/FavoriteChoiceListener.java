/*
 * Handles a tap in the menu built by FavoriteDialogHelper.showChoiceDialog, keeping the arguments
 * needed to reopen the favourites dialog.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

class FavoriteChoiceListener implements DialogInterface.OnClickListener {
    private final FavoriteSelectListener callback;
    private final ArrayList items;
    private final Context context;
    private final String title;
    private final String category;
    private final String subCategory;

    FavoriteChoiceListener(FavoriteSelectListener callback,
            ArrayList items,Context context,String title,String category,String subcategory)
    {
        this.callback = callback;
        this.items = items;
        this.context = context;
        this.title = title;
        this.category = category;
        this.subCategory = subcategory;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A null callback or an index past the list makes the tap do nothing.
        if(callback!=null && this.items.size() > which) {
            MenuItem choice = (MenuItem)items.get(which);
            // A row with no payload is the favourites row; it opens the favourites list with no
            // static entries, and the pick reaches the same callback.
            if(choice.payload == null){
                FavoriteDialogHelper.showFavoritesDialog(context, title, category, subCategory, callback, null);
            }else if (choice.payload instanceof SuggestionItem) {
                // Label rows carry a SuggestionItem built from their label, which goes straight to
                // the callback.
                this.callback.onSelected((SuggestionItem)choice.payload);
            }
        }
    }
}
