package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellDetailPlaceholderListener implements View.OnClickListener
{
	final BellDetailActivity detailActivity;

	BellDetailPlaceholderListener(BellDetailActivity activity)
	{
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view)
	{

	}

}
