/*
 * Shares a fixed promotional text through coreClient. The text ends with MyApp's appName on a new
 * line, and UserApp's userType is set before the share call.
 */
package com.evravik.autotraffic.set;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;

// 分享给好友
class ShareAppListener implements View.OnClickListener {
	final MoreActivity activity;

	ShareAppListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String shareString = "最靠谱的实时公交，公交一族出行必备APP，快来下载吧！\n" + MyApp.getInstance().appName;
		UserApp.getApp().userType = 1;
		MyApp.getInstance().coreClient.share(activity, shareString);
	}

}
