package com.evravik.autotraffic.bus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-runs the fuzzy search on every edit of the search box: non-empty text searches, empty text
 * shows the history (VagueSearchPresenter.updateView).
 */
class SearchTextWatcher implements TextWatcher {
	final VagueSearchPresenter presenter;

	SearchTextWatcher(VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		presenter.updateView();
	}
}
