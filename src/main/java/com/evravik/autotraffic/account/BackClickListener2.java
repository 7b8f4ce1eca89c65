/*
 * Click handler that finishes the order detail activity held by the given presenter.
 */
package com.evravik.autotraffic.account;

import android.view.View;

class BackClickListener2
  implements View.OnClickListener
{
  final OrderDetailPresenter presenter;

  BackClickListener2(OrderDetailPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view)
  {
    this.presenter.activity.finish();
  }
}
