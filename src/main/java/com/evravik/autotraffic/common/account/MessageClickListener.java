/*
 * Holds the message map of one row. On a tap it passes that map's id, as a string, to the
 * adapter's activity so it can load the message detail.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import java.util.Map;

class MessageClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final Map message;
	
	MessageClickListener(MessageAdapter msgAdapter, Map messageMap){
		adapter = msgAdapter;
		message = messageMap;
	}
	
	@Override
	public void onClick(View view) {
		String messageId = message.get("id").toString();
		adapter.activity.loadMessageDetail(messageId);
	}
}
