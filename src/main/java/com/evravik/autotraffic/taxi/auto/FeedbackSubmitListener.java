/*
 * Validates typed feedback on a dialog click and, when the feedback has text, passes it to the
 * controller's notice dialog before dismissing.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evravik.core.user.UserApp;

/**
 * 反馈提交事件侦听器
 *
 */
class FeedbackSubmitListener implements DialogInterface.OnClickListener {

	private final EditText feedbackInput;

	private final TaxiAutoCallMapActivity activity;

	final TaxiAutoCallController owner;

	FeedbackSubmitListener(TaxiAutoCallController controller, EditText feedbackInput,
			TaxiAutoCallMapActivity activity) {
		this.owner = controller;
		this.feedbackInput = feedbackInput;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// A null or whitespace-only entry shows a toast and returns before dismiss(), so no notice
		// is shown; for example, "   " is rejected.
		if (feedbackInput.getText() == null || feedbackInput.getText().toString().trim().equals("")) {
			UserApp.getApp().showToast(activity, "反馈问题不能为空");
			return;
		}
		// The untrimmed text is passed on, so "  late " keeps its spaces.
		String feedbackText = feedbackInput.getText().toString();
		owner.showNoticeDialog(feedbackText);
		dialog.dismiss();
	}
}
