/*
 * Reads the SMS inbox on each poll message (what 10) and fills the registration code field from a
 * matching verification text. A message matches when its body contains the app's userTag and 验证码
 * (verification code), and its date is after activity.codeRequestTime. Polling stops itself once
 * pollCount passes 10, and the count, which is shared with RegisterActivity, is then reset.
 */
package com.evravik.autotraffic.common.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.user.UserApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsCodeHandler extends Handler {
	final RegisterActivity activity;

	SmsCodeHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			// Poll counts 1 to 10 read the inbox. The eleventh message stops polling and resets
			// the count to 0 without reading the inbox.
			activity.pollCount++;
			if (activity.pollCount > 10) {
				activity.stopSmsPolling();
				activity.pollCount = 0;
				break;
			}
			// fill the code field from a verification SMS received after the code was requested
			Uri uri = Uri.parse("content://sms/inbox");
			SmsInboxReader smsReader = new SmsInboxReader(activity, uri);
			activity.smsList = smsReader.loadMessages();
			if (activity.smsList.size() > 0 && activity.smsList != null) {
				// The inbox comes newest first; read from the oldest so the newest code is filled last.
				for (int i = activity.smsList.size() - 1; i >= 0; i--) {
					if (activity.smsList.get(i) != null && ((SmsInboxReader)activity.smsList.get(i)).getBody() != null) {
						if (((SmsInboxReader)activity.smsList.get(i)).getBody().toString().contains(UserApp.getApp().userTag)) {
							if (((SmsInboxReader)activity.smsList.get(i)).getBody().toString().contains("验证码")) {
								// getDate is parsed as epoch milliseconds.
								Date date = new Date(Long.valueOf(((SmsInboxReader)activity.smsList.get(i)).getDate()).longValue());
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
								String message = null;
								try {
									if (activity.codeRequestTime.before(date)) {
										message = ((SmsInboxReader)activity.smsList.get(i)).getBody().toString();
										// \d* also matches empty strings at non-digit positions,
										// so "code 4821" produces empty matches before it reaches
										// 4821.
										String check = "\\d*";
										Pattern pattern = Pattern.compile(check);
										Matcher matcher = pattern.matcher(message);
										// The first non-empty run of digits, the code, fills the
										// field.
										while (matcher.find()) {
											if (!"".equals(matcher.group())) {
												activity.codeEdit.setText(matcher.group());
												activity.codeEdit.setSelection(activity.codeEdit.getText().toString().length());
												break;
											}
										}
									} 
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} 
					}
				}
				break;
			}
			// Reached only when the inbox read returns no messages. This skips
			// super.handleMessage, which every other path reaches through a break.
			return;
			
		}
		super.handleMessage(msg);
	}

}
