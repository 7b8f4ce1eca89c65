/*
 * When a favorite is picked, puts its name into the activity's query field and immediately runs
 * the bus line search with that text; a null selection does nothing.
 */
package com.evravik.autotraffic.bus.busbell;

import com.evravik.autotraffic.common.helpers.FavoriteSelectListener;
import com.evravik.autotraffic.common.helpers.SuggestionItem;

class BellBusLineAddressListener implements FavoriteSelectListener
{
    final BellBusLineActivity activity;
    
    BellBusLineAddressListener( BellBusLineActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onSelected( SuggestionItem item )
    {
        if ( item != null )
        {
            activity.queryInput.setText( item.getName() );
            activity.searchBusLine();
        }
    }
}
