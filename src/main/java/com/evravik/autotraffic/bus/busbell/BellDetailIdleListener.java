/*
 * Click handler holding the detail activity, but its onClick is empty, so a tap on its view has no
 * effect.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellDetailIdleListener implements View.OnClickListener
{
	final BellDetailActivity detailActivity;

	BellDetailIdleListener(BellDetailActivity activity)
	{
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view)
	{

	}

}
