/*
 * Copies the activity's qqId to the clipboard. The value is read when the view is clicked, after
 * initViews has loaded it.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.autotraffic.common.helpers.ClipboardHelper;

// 复制到剪切板
class CopyExtraAccountListener implements View.OnClickListener {
	final AttentionUsActivity activity;

	CopyExtraAccountListener(AttentionUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ClipboardHelper.copyText(activity, "", activity.qqId);
	}
}
