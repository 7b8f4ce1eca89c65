/*
 * Click handler on the detail screen that opens BellBusLineActivity for a result, using the
 * activity's own requestCode so its result callback can match the reply.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Intent;
import android.view.View;

class BellDetailBusLineListener implements View.OnClickListener
{

	final BellDetailActivity detailActivity;

	BellDetailBusLineListener(BellDetailActivity bellDetailActivity)
	{
		this.detailActivity = bellDetailActivity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(detailActivity, BellBusLineActivity.class);

		detailActivity.startActivityForResult(intent, detailActivity.requestCode);
	}

}
