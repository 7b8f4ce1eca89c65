/*
 * Once a station is chosen, opens a single-choice dialog over the activity's advanceStops with the
 * first item preselected; with empty station text it only shows a toast. Picks go to
 * BellDetailChoiceDialogListener, which reaches the activity through this listener.
 */
package com.evravik.autotraffic.bus.busbell;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

class BellDetailStationChoiceListener implements View.OnClickListener
{
	final BellDetailActivity detailActivity;

	BellDetailStationChoiceListener(BellDetailActivity activity)
	{
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view)
	{

		if (detailActivity.stationView.getText().toString().equals(""))
		{
			MyApp.showToast(detailActivity, "");
		}
		else
		{
			AlertDialog.Builder builder = UserApp.createDialogBuilder(detailActivity);
			builder.setTitle("");
			builder.setSingleChoiceItems(detailActivity.advanceStops, 0, new BellDetailChoiceDialogListener(this));
			builder.create().show();
		}
	}

}
