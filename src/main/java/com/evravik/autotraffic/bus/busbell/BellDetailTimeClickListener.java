/*
 * Opens the repeat-day dialog. The activity's weekdays are shown as a multi-choice list whose
 * checked states are read from and written to repeatDays, so choices persist in that array between
 * openings. The confirm and cancel buttons are handled by their own listeners.
 */
package com.evravik.autotraffic.bus.busbell;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class BellDetailTimeClickListener implements View.OnClickListener
{
    final BellDetailActivity activity;
    
    BellDetailTimeClickListener( BellDetailActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View view )
    {
        AlertDialog.Builder builder = MyApp.createDialogBuilder( activity );
        builder.setTitle( "预定时间" );
        builder.setMultiChoiceItems( activity.weekdays, activity.repeatDays, new BellDetailTimeMultiChoiceListener( this ) );
        builder.setPositiveButton( "确定", new BellDetailTimeConfirmListener( this ) );
        builder.setNegativeButton( "取消", new BellDetailTimeCancelListener( this ) ).show();
    }
}
