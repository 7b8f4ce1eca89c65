/*
 * Dialog button handler whose click does nothing; it serves as the decline button of the
 * city-switch prompt.
 */
package com.evravik.autotraffic.main;

import android.content.DialogInterface;

class NoOpDialogListener implements
DialogInterface.OnClickListener {
	final MainPresenter presenter;

	NoOpDialogListener(MainPresenter paramMainPresenter) {
		presenter = paramMainPresenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
