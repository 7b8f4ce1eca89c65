/*
 * Submits the feedback typed in the dialog. Empty or whitespace-only text only shows a toast and
 * leaves the dialog open. Otherwise it drops the cached taxi and hides the confirm button. It then
 * posts message 50 to the controller's handler, shows a notice with the text and dismisses the
 * dialog.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.evravik.core.user.UserApp;

class SubmitFeedbackListener implements DialogInterface.OnClickListener {
    final TaxiAutoCallController owner;
    private final EditText feedbackText;

    SubmitFeedbackListener(TaxiAutoCallController controller, EditText feedbackText) {
        this.owner = controller;
        this.feedbackText = feedbackText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.feedbackText.getText() != null
            && !this.feedbackText.getText().toString().trim().equals("")) {
          // Removes the taxi that CopyPhoneListener cached when the driver was dialed.
          UserApp.getApp().removeCache("curTaxi");
          String path = this.feedbackText.getText().toString();
          this.owner.activity.confirmButton.setVisibility(View.GONE);
          Message message = new Message();
          message.what = 50;
          this.owner.handler.sendMessage(message);
          this.owner.showNoticeDialog(path);
          dialog.dismiss();
        } else {
          UserApp.getApp();
          UserApp.showToast(this.owner.activity, "反馈问题不能为空");
        }
    }

}
