package com.evravik.autotraffic.account;

import android.graphics.Bitmap;

import com.evravik.autotraffic.common.helpers.BitmapCallback;

class AvatarLoadCallback
  implements BitmapCallback
{
  final AccountActivity activity;

  AvatarLoadCallback(AccountActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap)
  {
    // A null bitmap leaves whatever image is already shown untouched.
    if (bitmap != null)
      this.activity.headImage.setImageBitmap(bitmap);
  }
}
