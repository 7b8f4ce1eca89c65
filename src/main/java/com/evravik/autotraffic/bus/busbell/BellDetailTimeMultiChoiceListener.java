/*
 * Keeps the activity's repeatDays array and lines list in step with the dialog's checkboxes.
 * Checking a day adds its index as a string to lines; unchecking removes the first equal string.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

class BellDetailTimeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
    final BellDetailTimeClickListener parent;
    
    BellDetailTimeMultiChoiceListener( BellDetailTimeClickListener parent )
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which, boolean isChecked )
    {
        parent.activity.repeatDays[which] = isChecked;
        if ( parent.activity.repeatDays[which] )
        {
            parent.activity.lines.add( new StringBuilder( String.valueOf( which ) ).toString() );
        }
        else
        {
            parent.activity.lines.remove( new StringBuilder( String.valueOf( which ) ).toString() );
        }
    }
}
