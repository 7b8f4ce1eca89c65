/*
 * Handler for the "是" button of the reconnect prompt. It closes the dialog and logs the query,
 * then asks the taxi map screen's controller to act by posting a message with what = 50 to its
 * handler.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.evravik.autotraffic.main.MyApp;

class NearbyCarQueryListener implements
		android.content.DialogInterface.OnClickListener {

	final TaxiAutoDialogHelper taxiAutoDialogHelper;
	private final Context context;

	NearbyCarQueryListener(TaxiAutoDialogHelper taxiAutoDialogHelper,
			Context context2) {
		this.taxiAutoDialogHelper = taxiAutoDialogHelper;
		this.context = context2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MyApp.logDebug2("查询周边空车");
		// Any other kind of context gets only the dismissal and the log line, and no message is
		// sent.
		if (context instanceof TaxiAutoCallMapActivity) {
			Message rMsg = new Message();
			// The handler's code decides what 50 does; this class only sends it.
			rMsg.what = 50;
			((TaxiAutoCallMapActivity) context).controller.handler
					.sendMessage(rMsg);
		}
	}
}
