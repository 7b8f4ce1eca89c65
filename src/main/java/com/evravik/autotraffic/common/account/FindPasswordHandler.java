/*
 * Handler driven by timer ticks with code 10 that reads the SMS inbox and copies the verification
 * digits into PhoneCodeText. Each tick raises the activity's retryCount, so a run of ticks polls
 * at most ten times. A message counts only when its body contains both the app's userTag and the
 * code keyword and its date is later than activity.currentDate, so SMS received before that moment
 * are skipped.
 */
package com.evravik.autotraffic.common.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.user.UserApp;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Polls the SMS inbox and fills in the verification code once it arrives.
class FindPasswordHandler extends Handler {
    final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Any other message code skips straight to the base handler call below.
            case 10:
                activity.retryCount++;
                // Ticks with retryCount 1 to 10 read the inbox. The 11th tick releases the timers
                // instead and zeroes the count, so a later countdown starts from scratch.
                if (activity.retryCount > 10) {
                    activity.releaseTimers();
                    activity.retryCount = 0;
                    break;
                }
                Uri uri = Uri.parse("content://sms/inbox");
                SmsInboxReader smsInboxReader = new SmsInboxReader(activity, uri);
                // The result replaces the activity's resultList on every tick rather than adding
                // to it.
                activity.resultList = smsInboxReader.loadMessages();
                for (int i = activity.resultList.size() - 1; i >= 0; i--) {
                    if (activity.resultList.get(i) != null
                            && ((SmsInboxReader) activity.resultList.get(i)).getBody() != null
                            && ((SmsInboxReader) activity.resultList.get(i)).getBody().toString().contains(UserApp
                            .getApp().userTag)
                            && ((SmsInboxReader) activity.resultList.get(i)).getBody().toString().contains("验证码")) {
                        // The SMS date column holds epoch milliseconds as a string, compared below
                        // against currentDate.
                        Date readDate = new Date(
                                Long.valueOf(((SmsInboxReader) activity.resultList.get(i)).getDate()).longValue()
                        );
                        try {
                            if (activity.currentDate.before(readDate)) {
                                // The pattern \d* also matches empty runs between non-digits,
                                // which is why empty groups are passed over in the loop.
                                Pattern continuousNumberPattern = Pattern.compile("\\d*");
                                Matcher matcher = continuousNumberPattern
                                        .matcher(((SmsInboxReader) activity.resultList.get(i)).getBody().toString());
                                // The first digit run fills the field: for "123456 … 5" the field
                                // ends up as 123456. Across messages, the newest qualifying one is
                                // processed last.
                                while (matcher.find()) {
                                    if (!"".equals(matcher.group())) {
                                        activity.PhoneCodeText.setText(matcher.group());
                                        activity.PhoneCodeText
                                                .setSelection(activity.PhoneCodeText.getText().toString().length());
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        // Every message, code 10 included, still reaches the base Handler.
        super.handleMessage(message);
    }
}
