/*
 * Click handler for the guide's share button. It shares the shareContent string followed by the
 * app name through MyApp's core client, passing the client's own context rather than the
 * fragment's.
 */
package com.evravik.autotraffic.main;

import com.evravik.autotraffic.R;
import android.view.View;

class GuideShareListener implements View.OnClickListener {
	final GuideFragment guideFragment;

	GuideShareListener(GuideFragment guideFragment) {
		this.guideFragment = guideFragment;
	}

	@Override
	public void onClick(View view) {
		MyApp.getInstance().coreClient.shareText(
				MyApp.getInstance().coreClient.context,
				guideFragment.getString(R.string.shareContent) + ""
						+ MyApp.getInstance().appName, true);
	}
}
