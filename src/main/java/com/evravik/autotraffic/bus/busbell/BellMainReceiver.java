/*
 * Receives broadcasts for the main screen. A non-empty bellIds extra loads station names for those
 * ids into BellListCache and schedules a check. A non-empty msglogs extra replaces DebugLog's
 * contents with a header line followed by the sent log text.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evravik.core.net.DebugLog;

class BellMainReceiver extends BroadcastReceiver {

	final BellMainActivity activity;

	BellMainReceiver(BellMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			String bellIds = bundle.getString("bellIds");

			if (bellIds != null && bellIds.length() > 0) {

				BellListCache.loadStationNames(bellIds);

				activity.scheduleCheck();
			}
			
			String msglogs = bundle.getString("msglogs");

			if (msglogs != null && msglogs.length() > 0) {
				
				DebugLog.clear();
				
				DebugLog.append("Bus Bell Logs");
				
				DebugLog.append(msglogs);
			}

		}
	}

}
