/*
 * Dialog button handler on the repeat rating prompt that moves on to presenter.confirmExit, like
 * the first prompt's exit button.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;

class RepeatExitPromptListener implements
DialogInterface.OnClickListener {
	final MainPresenter presenter;

	RepeatExitPromptListener(MainPresenter paramMainPresenter) {
		presenter = paramMainPresenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.confirmExit();
	}
}
