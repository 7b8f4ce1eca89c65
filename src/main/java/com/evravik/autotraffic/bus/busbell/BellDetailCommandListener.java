/*
 * Click handler that only forwards the tap to the detail activity's showDistanceDialog and keeps
 * no state of its own.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellDetailCommandListener implements View.OnClickListener
{
	final BellDetailActivity detailActivity;

	BellDetailCommandListener(BellDetailActivity activity)
	{
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		detailActivity.showDistanceDialog();
	}

}
