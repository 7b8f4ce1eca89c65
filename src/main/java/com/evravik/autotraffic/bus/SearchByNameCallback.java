/*
 * Handles the server reply to a bus-line name search. It first hides the progress bar and shows
 * the clear button only if the search box holds text. The reply data must be a map whose "name"
 * entry is a list. A non-empty list fills a new SearchResultAdapter; a missing or empty map, a
 * missing "name" entry or an empty list shows the no-result layout instead. Errors show the
 * no-result layout and reset the same controls.
 */
package com.evravik.autotraffic.bus;

import android.content.Context;
import android.view.View;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;

import java.util.List;
import java.util.Map;

class SearchByNameCallback extends ApiCallback {
	final VagueSearchPresenter presenter;

	SearchByNameCallback(VagueSearchPresenter presenter, Context context,
			boolean showToast) {
		super(context, showToast);
		this.presenter = presenter;
	}

	public void onSuccess(ApiResponse resObj) {
		// The progress bar is hidden before the data is inspected, so every outcome of a
		// successful call ends the loading state.
		presenter.activity.progressBar.setVisibility(View.GONE);
		if (presenter.activity.searchInput.getText().toString().length() > 0) {
			presenter.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			presenter.activity.clearButton.setVisibility(View.GONE);
		}
		Map resultMap = (Map) resObj.getData();
		// Each level is checked in turn. For example, the data {"name": []} passes the first two
		// checks but fails the size check and lands in the no-result branch.
		if (resultMap != null && resultMap.size() > 0) {
			if (resultMap.get("name") != null) {
				List resList = (List) resultMap.get("name");
				if (resList != null && resList.size() > 0) {
					presenter.activity.noResultLayout.setVisibility(View.GONE);
					presenter.activity.resultList.setVisibility(View.VISIBLE);
					// Unlike the POI path, this adapter takes the raw list of row maps with no
					// string array.
					presenter.adapter = new SearchResultAdapter(
							presenter.activity, resList, presenter.queryType);
					presenter.activity.resultList
							.setAdapter(presenter.adapter);
					presenter.adapter.notifyDataSetChanged();
				} else {
					presenter.activity.noResultLayout
							.setVisibility(View.VISIBLE);
					presenter.activity.resultList.setVisibility(View.GONE);
				}
			} else {
				presenter.activity.noResultLayout.setVisibility(View.VISIBLE);
				presenter.activity.resultList.setVisibility(View.GONE);
			}
		} else {
			presenter.activity.noResultLayout.setVisibility(View.VISIBLE);
			presenter.activity.resultList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(Object resObj) {
		onSuccess((ApiResponse) resObj);
	}

	/**
	 * A failed request is shown the same way as an empty result, with no toast of its own beyond
	 * what the base callback may show.
	 */
	@Override
	public void onError(String errCode, String errMsg) {
		presenter.activity.noResultLayout.setVisibility(View.VISIBLE);
		presenter.activity.progressBar.setVisibility(View.GONE);
		presenter.activity.resultList.setVisibility(View.GONE);
		if (presenter.activity.searchInput.getText().toString().length() > 0) {
			presenter.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			presenter.activity.clearButton.setVisibility(View.GONE);
		}
	}
}
