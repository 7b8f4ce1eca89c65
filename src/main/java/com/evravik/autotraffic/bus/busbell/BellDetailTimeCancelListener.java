package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

/**
 * Closes the picker without undoing any day toggles already applied.
 */
class BellDetailTimeCancelListener implements DialogInterface.OnClickListener
{
    final BellDetailTimeClickListener parent;
    
    BellDetailTimeCancelListener( BellDetailTimeClickListener parent )
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // a confirm without a day may have kept the dialog open
        BellDetailTimeConfirmListener.setShowing( dialog, true );
        dialog.dismiss();
    }
}
