/*
 * A click on a row's toggle image passes the view and row position to the main activity's
 * toggleBell.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellMainToggleClickListener implements View.OnClickListener
{
	final BellMainAdapter adapter;
	private final int position;

	BellMainToggleClickListener(BellMainAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		adapter.activity.toggleBell(view, position);
	}

}
