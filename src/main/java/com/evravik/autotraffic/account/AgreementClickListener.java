/*
 * Click handler that opens the user agreement screen over the registration activity, passing no
 * extras and false as the flag argument of UserApp.openActivity.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.common.account.UserAgreementActivity;
import com.evravik.core.user.UserApp;

class AgreementClickListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  AgreementClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    UserApp.openActivity(this.activity, UserAgreementActivity.class, false, null);
  }
}
