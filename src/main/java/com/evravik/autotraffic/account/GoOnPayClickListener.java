/*
 * Click handler for the pay button that hands the pending order over to the payment screen through
 * presenter.goOnPay.
 */
package com.evravik.autotraffic.account;

import android.view.View;

class GoOnPayClickListener
  implements View.OnClickListener
{
  final OrderDetailPresenter presenter;

  GoOnPayClickListener(OrderDetailPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view)
  {
    this.presenter.goOnPay();
  }
}
