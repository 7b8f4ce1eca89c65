// Stand-in for com.huz.alert AlertBuilder: the AlertDialog.Builder the app hands out for its dialogs.
package com.huz.alert;

import android.app.AlertDialog;
import android.content.Context;

public class AlertBuilder extends AlertDialog.Builder {
	public AlertBuilder(Context context) {
		super(context);
	}
}
