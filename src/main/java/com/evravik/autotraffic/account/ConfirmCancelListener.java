/*
 * Positive-button handler of the cancel confirmation dialog. It reaches the presenter through the
 * owning click listener and cancels its current orderNo.
 */
package com.evravik.autotraffic.account;

import android.content.DialogInterface;

class ConfirmCancelListener
  implements DialogInterface.OnClickListener
{
  final CancelOrderClickListener owner;

  ConfirmCancelListener(CancelOrderClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.presenter.cancelOrder(this.owner.presenter.orderNo);
  }
}
