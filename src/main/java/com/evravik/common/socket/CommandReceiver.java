/*
 * Passes the "cmd" extra of the command broadcast, a network name, to
 * NtPushService.onNetworkChanged, which may close the socket so that it reconnects.
 */
package com.evravik.common.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class CommandReceiver extends BroadcastReceiver {

	final NtPushService service;

	CommandReceiver(NtPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extra = intent.getExtras();
		String network = extra.getString("cmd");
		NtPushService.onNetworkChanged(network);
	}

}
