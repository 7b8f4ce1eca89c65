/*
 * Dialog button handler that cancels the triggered bells on the main activity, then clears its
 * stored alertDialog reference.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

class BellMainClearDialogListener implements DialogInterface.OnClickListener
{
	final BellMainActivity activity;

	BellMainClearDialogListener(BellMainActivity bellMainActivity)
	{
		this.activity = bellMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item)
	{
		activity.cancelTriggeredBells();
		
		activity.alertDialog = null;
	}

}
