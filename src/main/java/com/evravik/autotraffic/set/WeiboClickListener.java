/*
 * Opens one fixed web page whichever view was clicked. In AttentionUsActivity it is attached to
 * the wechatLayout row.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.core.utils.IntentUtils;

class WeiboClickListener implements View.OnClickListener {
	final AttentionUsActivity activity;

	WeiboClickListener(AttentionUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		IntentUtils.openUrl(activity, "http://weibo.com/u/1000000000");
	}

}
