/*
 * A click on a row's summary area opens that bell, passing the clicked view and the row position
 * fixed when getView built the row.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

class BellMainItemClickListener implements View.OnClickListener
{
	private final int position;
	final BellMainAdapter adapter;

	BellMainItemClickListener(BellMainAdapter bellMainAdapter,
			int position)
	{
		this.adapter = bellMainAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		adapter.activity.openBell(view, position);
	}

}
