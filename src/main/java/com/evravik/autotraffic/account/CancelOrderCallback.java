/*
 * Handles the answer to the cancellation request sent by OrderDetailPresenter.cancelOrder. On
 * success it shows a toast, sets the shared orderIsChange cache flag to "true" and finishes the
 * detail screen. On error it shows the server message and finishes the screen as well.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.core.net.ApiResponse;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.user.UserApp;

class CancelOrderCallback extends ApiCallback
{
  final OrderDetailPresenter presenter;

  CancelOrderCallback(OrderDetailPresenter presenter, Context context)
  {
    super(context);
    this.presenter = presenter;
  }

  public void onCancelSuccess(ApiResponse response)
  {
    UserApp.showToast(this.presenter.activity, "取消订单成功！");

    UserApp.getApp().putCache("orderIsChange", "true");
    this.presenter.activity.finish();
  }

  @Override
  public void onSuccess(Object data)
  {
    onCancelSuccess((ApiResponse)data);
  }

  @Override
  public void onError(String errorCode, String message)
  {
    UserApp.showToast(this.presenter.activity, message);
    this.presenter.activity.finish();
  }
}
