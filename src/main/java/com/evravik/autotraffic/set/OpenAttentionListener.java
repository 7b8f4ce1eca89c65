/*
 * Opens AttentionUsActivity through MyApp.openActivity when the about row on the settings screen
 * is tapped. No bundle is passed.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class OpenAttentionListener implements View.OnClickListener {
	final MoreActivity activity;

	OpenAttentionListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MyApp.openActivity(activity, AttentionUsActivity.class, false, null);
	}

}
