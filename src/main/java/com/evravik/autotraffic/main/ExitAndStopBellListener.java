/*
 * Dialog button handler for the plain exit confirmation; presenter.exit(true) stops the bell
 * service, finishes the activity and shuts the app down.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;

class ExitAndStopBellListener implements
		DialogInterface.OnClickListener {
	final MainPresenter presenter;

	ExitAndStopBellListener(MainPresenter paramMainPresenter) {
		presenter = paramMainPresenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.exit(true);
	}
}
