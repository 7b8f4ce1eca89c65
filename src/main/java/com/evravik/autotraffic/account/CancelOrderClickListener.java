/*
 * Click handler for the order detail cancel button. It sends nothing itself and only opens a
 * two-button confirmation dialog.
 */
package com.evravik.autotraffic.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

class CancelOrderClickListener
  implements View.OnClickListener
{
  final OrderDetailPresenter presenter;

  CancelOrderClickListener(OrderDetailPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view)
  {
    AlertDialog.Builder builder = UserApp.createDialogBuilder(this.presenter.activity);

    builder.setTitle("温馨提示");
    builder.setMessage("确认要取消订单？");

    // Only the positive button reaches presenter.cancelOrder, through ConfirmCancelListener. The
    // negative button's listener is empty, so that button just dismisses the dialog.
    builder.setPositiveButton("确定", new ConfirmCancelListener(this));

    builder.setNegativeButton("取消", new DismissDialogListener(this));

    AlertDialog dialog = builder.create(); dialog.show();
  }
}
