/*
 * Holds the title, time and container views of one message row, so MessageAdapter can refill a
 * recycled row without looking the views up again.
 */
package com.evravik.autotraffic.common.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageViewHolder {
	final MyMessageActivity activity;
	TextView title;
	TextView time;
	RelativeLayout container;
	
	public MessageViewHolder(MyMessageActivity msgActivity){
		activity = msgActivity;
	}
}
