/*
 * Timer task that shows the soft keyboard on the search activity's input field;
 * VagueSearchActivity schedules it 300 ms after creation.
 */
package com.evravik.autotraffic.bus;

import com.evravik.core.utils.KeyboardUtils;

import java.util.TimerTask;

class HideKeyboardTask extends TimerTask {
	final VagueSearchActivity activity;

	HideKeyboardTask(VagueSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		KeyboardUtils.showKeyboard(activity.searchInput);
	}
}
