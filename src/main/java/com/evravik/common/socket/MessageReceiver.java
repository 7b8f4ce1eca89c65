package com.evravik.common.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class MessageReceiver extends BroadcastReceiver {

	final NtPushService service;

	MessageReceiver(NtPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extra = intent.getExtras();
		String msgText = extra.getString("msg");
		NtPushService.sendLine(msgText);
	}

}
