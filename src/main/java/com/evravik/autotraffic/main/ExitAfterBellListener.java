/*
 * Dialog button handler that calls presenter.exit(true), which stops the bell service, finishes
 * the activity and shuts the app down.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;

class ExitAfterBellListener implements
		DialogInterface.OnClickListener {
	final MainPresenter presenter;

	ExitAfterBellListener(MainPresenter paramMainPresenter) {
		presenter = paramMainPresenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.exit(true);
	}
}
