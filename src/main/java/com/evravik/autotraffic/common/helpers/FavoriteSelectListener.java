/*
 * Receives the SuggestionItem a user picks in either favourites dialog.
 */
package com.evravik.autotraffic.common.helpers;

public abstract interface FavoriteSelectListener {
    public abstract void onSelected(SuggestionItem suggestionItem);
}
