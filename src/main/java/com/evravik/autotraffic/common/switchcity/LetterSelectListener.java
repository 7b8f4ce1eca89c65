/*
 * Responds to the side letter bar. When the letter has a recorded first position, it scrolls the
 * list there, shows the letter in the floating overlay and restarts the 1.5-second hide timer.
 */
package com.evravik.autotraffic.common.switchcity;

import android.view.View;

import com.evravik.autotraffic.coach.OnLetterChangedListener;

class LetterSelectListener implements OnLetterChangedListener {

	final CityListController owner;

	LetterSelectListener(CityListController cityListController) {
		owner = cityListController;
	}

	@Override
	public void onLetterChanged(String str) {

		if (owner.letterIndex != null && owner.letterIndex.get(str) != null) {

			int position = (Integer) owner.letterIndex.get(str);

			owner.activity.listView.setSelection(position);

			owner.letterOverlay.setText(owner.letters[position]);

			owner.letterOverlay.setText(str);

			owner.letterOverlay.setVisibility(View.VISIBLE);

			// Removing the pending task first means fast swipes keep the overlay visible until 1.5
			// seconds after the last letter.
			owner.handler.removeCallbacks(owner.hideOverlayTask);

			owner.handler.postDelayed(owner.hideOverlayTask, 1500);
		}
	}
}
