/*
 * Negative-button handler of the cancel confirmation dialog. Its body is empty, so pressing the
 * button only dismisses the dialog.
 */
package com.evravik.autotraffic.account;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final CancelOrderClickListener owner;

  DismissDialogListener(CancelOrderClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
