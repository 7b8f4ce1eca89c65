/*
 * Handles the server reply to a station-name search. The reply data is a map whose "stationList"
 * entry holds one map per station. An empty or missing list shows the no-result layout. Otherwise
 * the presenter's stationCount is set to the number of entries with a non-empty "desc", and the
 * whole list goes to a new SearchResultAdapter. Errors show the no-result layout and reset the
 * progress bar and clear button.
 */
package com.evravik.autotraffic.bus;

import android.content.Context;
import android.view.View;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;

import java.util.List;
import java.util.Map;

class StationListCallback extends ApiCallback {
	final VagueSearchPresenter presenter;

	StationListCallback(VagueSearchPresenter presenter, Context context,
			boolean showToast) {
		super(context, showToast);
		this.presenter = presenter;
	}

	public void onSuccess(ApiResponse resObj) {
		presenter.activity.progressBar.setVisibility(View.GONE);
		if (presenter.activity.searchInput.getText().toString().length() > 0) {
			presenter.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			presenter.activity.clearButton.setVisibility(View.GONE);
		}
		// A null data map or a missing "stationList" leaves results null, which the next check
		// treats as empty.
		Map stationResults = (Map) resObj.getData();
		List results = null;
		if (stationResults != null && stationResults.get("stationList") != null) {
			results = (List) stationResults.get("stationList");
		}

		if (results == null || results.size() == 0) {
			presenter.activity.noResultLayout.setVisibility(View.VISIBLE);
			presenter.activity.resultList.setVisibility(View.GONE);
		} else {
			// The count is reset before each tally so repeated searches do not accumulate; it is
			// published on the presenter for other code to read.
			presenter.stationCount = 0;
			for (int i = 0; i < results.size(); ++i) {
				// An entry counts only if its "desc" is present and not equal to the empty string.
				// For example, descs "A", "", null and "B" give a count of 2.
				if ((((Map) results.get(i)).get("desc") == null)
						|| ((((Map) results.get(i)).get("desc") != null) && (((Map) results.get(i))
								.get("desc").equals("")))) {
					continue;
				}
				presenter.stationCount += 1;
			}
			presenter.activity.noResultLayout.setVisibility(View.GONE);
			presenter.activity.resultList.setVisibility(View.VISIBLE);
			// All entries are listed, including those without a desc; only the count excludes
			// them.
			presenter.adapter = new SearchResultAdapter(presenter.activity,
					results, presenter.queryType);
			presenter.activity.resultList.setAdapter(presenter.adapter);
			presenter.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSuccess(Object resObj) {
		onSuccess((ApiResponse) resObj);
	}
	
	/**
	 * Errors clear the list view and show the no-result layout, with the clear button following
	 * whether text is present.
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
