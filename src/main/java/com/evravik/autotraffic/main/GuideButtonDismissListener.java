/*
 * Click handler for the guide's close-hint button. It hides the actions panel, resets the guide
 * image and finish button backgrounds to the alpha used on non-last pages, and re-enables the
 * finish button, undoing the dimmed state GuideFragment sets when the stored guide version differs
 * from the current one.
 */
package com.evravik.autotraffic.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class GuideButtonDismissListener implements View.OnClickListener {
	final GuideFragment guideFragment;
	private final RelativeLayout actionsPanel;
	private final ImageView guideView;
	private final Button finishButton;

	GuideButtonDismissListener(GuideFragment guideFragment, RelativeLayout actionsPanel,
			ImageView imageView, Button button) {
		this.guideFragment = guideFragment;
		this.actionsPanel = actionsPanel;
		this.guideView = imageView;
		this.finishButton = button;
	}

	@Override
	public void onClick(View view) {
		actionsPanel.setVisibility(View.GONE);
		guideView.getBackground().setAlpha(500);
		finishButton.getBackground().setAlpha(500);
		finishButton.setEnabled(true);
	}
}
