/*
 * Dialog button handler that calls presenter.exit(false), which leaves the bell service running
 * and hands the activity to MyApp.obtainApp instead of shutting down.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;

class ExitWithoutStopListener implements
		DialogInterface.OnClickListener {
	final MainPresenter presenter;

	ExitWithoutStopListener(MainPresenter paramMainPresenter) {
		presenter = paramMainPresenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.exit(false);
	}
}
