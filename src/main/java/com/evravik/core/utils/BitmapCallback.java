/*
 * Callback that receives the decoded Bitmap after an asynchronous image load succeeds.
 */
package com.evravik.core.utils;

import android.graphics.Bitmap;

public interface BitmapCallback
{
    public void onBitmapLoaded(Bitmap bitmap);
}
