/*
 * Receives the address a user picked from one of the address dialogs.
 */
package com.evravik.autotraffic.taxi.auto;

import com.evravik.autotraffic.common.helpers.SuggestionItem;

public abstract interface SelectionCallback {
    public abstract void onSelect(SuggestionItem item);
}
