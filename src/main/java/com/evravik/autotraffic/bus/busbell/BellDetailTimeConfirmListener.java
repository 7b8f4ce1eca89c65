/*
 * Turns the days chosen in the repeat dialog into a readable summary. The chosen indices in the
 * activity's lines list are parsed, sorted and written into lineNames, with a comma before each
 * index that does not directly follow its predecessor. The pieces are then joined and split on
 * commas, and each group is rendered from the weekdays labels as a single day or as a
 * first-to-last range. The result goes to remindView. With no day chosen, the method shows a toast
 * and calls setShowing so the dialog stays open; a later confirm or cancel reverses that. The
 * activity fields city, searchPending and lineNames serve as scratch storage here.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.Collections;

class BellDetailTimeConfirmListener implements DialogInterface.OnClickListener
{
    final BellDetailTimeClickListener parent;
    
    BellDetailTimeConfirmListener( BellDetailTimeClickListener parent )
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        if ( parent.activity.lines.size() > 0 )
        {
            parent.activity.searchResults.clear();
            int i = 0;
            for ( ; i < parent.activity.lines.size(); i++ )
            {
                // lines holds day indices as strings added by the multi-choice listener; for
                // example ["3","1","2"] sorts to [1,2,3].
                parent.activity.searchResults.add( Integer.parseInt( ( String ) parent.activity.lines.get( i ) ) );
            }
            
            Collections.sort( parent.activity.searchResults );
            parent.activity.city = "";
            // searchPending marks the first element, which is always written without a leading
            // comma.
            parent.activity.searchPending = true;
            parent.activity.lineNames = new String[parent.activity.searchResults.size()];
            i = 0;
            // consecutive days are joined, a gap starts a new comma-separated group
            while ( i < parent.activity.lineNames.length )
            {
                if ( parent.activity.searchPending )
                {
                    parent.activity.lineNames[i] = "" + parent.activity.searchResults.get( i );
                    parent.activity.searchPending = false;
                }
                else
                {
                    if ( i == parent.activity.searchResults.size() )
                    {
                        break;
                    }
                    
                    // Example: sorted [0,1,2,4] yields "0", "1", "2", ",4", which join to "012,4"
                    // and split into the groups "012" and "4".
                    if ( parent.activity.searchResults.get( i - 1 ) == parent.activity.searchResults.get( i ) - 1 )
                    {
                        parent.activity.lineNames[i] = "" + parent.activity.searchResults.get( i );
                    }
                    else
                    {
                        parent.activity.lineNames[i] = "," + parent.activity.searchResults.get( i );
                    }
                }
                
                ++i;
            }
            
            for ( i = 0; i < parent.activity.lineNames.length; i++ )
            {
                parent.activity.city = parent.activity.city + parent.activity.lineNames[i];
            }
            String[] groups = parent.activity.city.split( "," );
            parent.activity.city = "";
            for ( i = 0; i < groups.length; ++i )
            {
                // A group's first and last characters are taken as its first and last days, which
                // relies on every day index being a single digit.
                char[] days = groups[i].toCharArray();
                if ( days.length <= 1 )
                {
                    String firstDay = parent.activity.weekdays[Integer.parseInt( new StringBuilder( String.valueOf( days[0] ) ).toString() )];
                    // The first two characters of the weekday label are dropped and "周" is put in
                    // front; a group of several days becomes a "到" range from its first label to
                    // its last.
                    firstDay = firstDay.substring( 2, firstDay.length() );
                    parent.activity.city = parent.activity.city + "周" + firstDay + " ";
                }
                else
                {
                    String firstDay = parent.activity.weekdays[Integer.parseInt( new StringBuilder( String.valueOf( days[0] ) ).toString() )];
                    String lastDay = parent.activity.weekdays[Integer.parseInt( new StringBuilder( String.valueOf( days[days.length - 1] ) ).toString() )];
                    firstDay = firstDay.substring( 2, firstDay.length() );
                    lastDay = lastDay.substring( 2, lastDay.length() );
                    parent.activity.city = parent.activity.city + "周" + firstDay + "到" + "周" + lastDay + " ";
                }
            }
            
            parent.activity.remindView.setText( parent.activity.city );
            // let the dialog close again if an earlier confirm kept it open
            setShowing( dialog, true );
            return;
        }
        
        Toast.makeText( parent.activity, "必须选择", Toast.LENGTH_LONG ).show();
        // keep the dialog open until at least one day is chosen
        setShowing( dialog, false );
    }
    
    /**
     * Sets Dialog's private "mShowing" field: while it is false, dismiss leaves the dialog open. If
     * the lookup fails, the exception is printed and the dialog closes as usual.
     */
    static void setShowing( DialogInterface dialog, boolean showing )
    {
        try
        {
            Field showingField = dialog.getClass().getSuperclass().getDeclaredField( "mShowing" );
            showingField.setAccessible( true );
            showingField.set( dialog, showing );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
}
