/*
 * Sex row: a click opens a list dialog of the two SEXES entries. The same object is the dialog's
 * item listener and writes the picked entry into sexText.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;
import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * 性别一行：弹出“男”“女”供选择，选中的写入性别栏
 */
class MyInfoSexClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	static final String[] SEXES = {"男", "女"};

	final MyInfoActivity activity;

	MyInfoSexClickListener(MyInfoActivity infoActivity) {
		activity = infoActivity;
	}

	@Override
	public void onClick(View view) {
		UserApp.createDialogBuilder(activity).setTitle("性别").setItems(SEXES, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped item's index into SEXES, so 0 gives 男 and 1 gives 女.
		activity.sexText.setText(SEXES[which]);
		dialog.dismiss();
	}
}
