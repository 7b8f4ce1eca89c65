/*
 * TimerTask whose run method opens the soft keyboard for RegisterActivity's phone field, so the
 * keyboard can be raised by a scheduled timer.
 */
package com.evravik.autotraffic.common.account;

import com.evravik.core.utils.KeyboardUtils;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final RegisterActivity activity;

	ShowKeyboardTask(RegisterActivity registerActivity){
        activity = registerActivity;
    }

	@Override
	public void run() {
		KeyboardUtils.showKeyboard(activity.phoneEdit);
	}
}
