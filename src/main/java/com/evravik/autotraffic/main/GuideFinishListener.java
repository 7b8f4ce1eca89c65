/*
 * Click handler for the last guide page's finish button. It looks up the activity stored in
 * MyApp's requestHeaders map under "GuideActivity". When AppFlags.fromAboutUs is set it only
 * finishes that activity; otherwise it starts MainActivity from it and then finishes it. Nothing
 * happens when no activity is stored.
 */
package com.evravik.autotraffic.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evravik.autotraffic.common.AppFlags;

class GuideFinishListener implements View.OnClickListener {
	final GuideFragment guideFragment;

	GuideFinishListener(GuideFragment guideFragment) {
		this.guideFragment = guideFragment;
	}

	@Override
	public void onClick(View view) {
		if (AppFlags.fromAboutUs) {
			if (MyApp.getInstance().requestHeaders.get("GuideActivity") != null) {
				((Activity) MyApp.getInstance().requestHeaders.get(
						"GuideActivity")).finish();
			}

		} else {
			if (MyApp.getInstance().requestHeaders.get("GuideActivity") != null) {
				Intent intent = new Intent(
						(Context) MyApp.getInstance().requestHeaders.get(
								"GuideActivity"), MainActivity.class);
				((Activity) MyApp.getInstance().requestHeaders
						.get("GuideActivity")).startActivity(intent);
				((Activity) MyApp.getInstance().requestHeaders
						.get("GuideActivity")).finish();
			}
		}
	}
}
