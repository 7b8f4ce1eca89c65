/*
 * A click on a row's tag image asks the main activity to confirm deleting that row, the same path
 * a long press takes.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellMainTagClickListener implements View.OnClickListener
{
	final BellMainAdapter adapter;
	private final int position;

	BellMainTagClickListener(BellMainAdapter adapter,
			int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		adapter.activity.confirmDelete(view, position);
	}
}
