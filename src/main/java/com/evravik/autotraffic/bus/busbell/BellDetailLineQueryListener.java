/*
 * Runs a line query from the text in lineView. Empty text shows a toast. When realtime is on, it
 * asks for the line's stations in the current city with an empty direction. Otherwise it cuts the
 * name at "(" and searches points of interest.
 */
package com.evravik.autotraffic.bus.busbell;

import android.view.View;

import com.evravik.autotraffic.common.AppFlags;
import com.evravik.core.user.UserApp;

class BellDetailLineQueryListener implements View.OnClickListener
{
	final BellDetailActivity detailActivity;

	BellDetailLineQueryListener(BellDetailActivity activity)
	{
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		String name = (String) detailActivity.lineView.getText();

		if (name == null || "".equals(name))
		{
			UserApp.showToast(detailActivity, "线路不能为空");

			return;
		}

		if (AppFlags.realtimeEnabled)
		{
			detailActivity.queryBusLineStations(UserApp.getApp().getCityCode(), name, "");
		}
		else
		{
			// Example: "12(loop)" is cut to "12" before the search.
			if (name.indexOf("(") > -1)
			{
				name = name.substring(0, name.indexOf("("));
			}
			else if (name.indexOf("") > -1)
			{
				name = name.substring(0, name.indexOf(""));
			}

			detailActivity.searchPoi(name);
		}
	}
}
