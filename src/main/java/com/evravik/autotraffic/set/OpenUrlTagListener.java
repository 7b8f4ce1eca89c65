/*
 * Opens the URL held in the clicked view's tag, so that view must carry a tag. It is used on the
 * email row.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.core.utils.IntentUtils;

class OpenUrlTagListener implements View.OnClickListener {
	final AttentionUsActivity activity;

	OpenUrlTagListener(AttentionUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		IntentUtils.openUrl(activity, view.getTag().toString());
	}
}
