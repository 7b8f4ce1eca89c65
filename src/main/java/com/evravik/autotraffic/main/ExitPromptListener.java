/*
 * Dialog button handler that moves from the rating prompt to presenter.confirmExit, which picks
 * its exit dialog by the number of enabled bells.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;

class ExitPromptListener implements
DialogInterface.OnClickListener {
	final MainPresenter presenter;

	ExitPromptListener(MainPresenter paramMainPresenter) {
		presenter = paramMainPresenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.confirmExit();
	}
}
