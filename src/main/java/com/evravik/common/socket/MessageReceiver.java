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
		final String msgText = extra.getString("msg");
		// the socket is written off the main thread, where Android refuses network I/O
		NtPushService.executor.execute(new Runnable() {
			public void run() {
				NtPushService.sendLine(msgText);
			}
		});
	}

}
