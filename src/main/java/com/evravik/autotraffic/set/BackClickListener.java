/*
 * Closes AttentionUsActivity when its back image is tapped, which returns the user to the previous
 * screen.
 */
package com.evravik.autotraffic.set;

import android.view.View;

// 返回
class BackClickListener implements View.OnClickListener {
	final AttentionUsActivity activity;

	BackClickListener(AttentionUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
