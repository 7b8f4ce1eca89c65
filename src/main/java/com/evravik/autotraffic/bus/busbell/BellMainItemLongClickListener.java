/*
 * A long press on a row's summary asks the main activity to confirm deleting that row; returning
 * true marks the long press as handled.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellMainItemLongClickListener implements View.OnLongClickListener
{
	final BellMainAdapter adapter;
	private final int position;

	BellMainItemLongClickListener(BellMainAdapter adapter,
			int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view)
	{
		adapter.activity.confirmDelete(view, this.position);
		
		return true;
	}
	
}
