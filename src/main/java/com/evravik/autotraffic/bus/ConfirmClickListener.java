/*
 * Returns the typed search text to the calling activity when confirm is pressed. The extra key
 * depends on the presenter's queryType: "11" and "12" put the text under both noChoose and name,
 * "2" under lineName, and "3" under stationName. Each of these sets result -1 (RESULT_OK) and
 * finishes.
 */
package com.evravik.autotraffic.bus;

import android.content.Intent;
import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

class ConfirmClickListener implements View.OnClickListener {
	final VagueSearchPresenter presenter;

	ConfirmClickListener(VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		if (presenter.queryType.equals("11")
				|| presenter.queryType.equals("12")) {
			Intent data = new Intent();
			data.putExtra("noChoose",
					presenter.activity.searchInput.getText().toString());

			data.putExtra("name", presenter.activity.searchInput.getText()
					.toString());
			presenter.activity.setResult(-1, data);
			presenter.activity.finish();
		} else if (presenter.queryType.equals("2")) {
			Intent intent1 = new Intent();
			intent1.putExtra("lineName", presenter.activity.searchInput
					.getText().toString());
			presenter.activity.setResult(-1, intent1);
			presenter.activity.finish();
		} else if (presenter.queryType.equals("3")) {
			Intent intent = new Intent();
			intent.putExtra("stationName", presenter.activity.searchInput
					.getText().toString());
			presenter.activity.setResult(-1, intent);
			presenter.activity.finish();
		}
		// This runs for every queryType, so the transition is suppressed and the keyboard hidden
		// even when an unknown type returned nothing.
		presenter.activity.overridePendingTransition(0, 0);

		KeyboardUtils.hideKeyboard(view);

	}
}
