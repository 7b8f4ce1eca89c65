/*
 * Finishes the video activity when the view is clicked.
 */
package com.evravik.autotraffic.find;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {

	final FindPlayVedioActivity activity;

	VideoBackClickListener(FindPlayVedioActivity findPlayVedioActivity) {
		this.activity = findPlayVedioActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
