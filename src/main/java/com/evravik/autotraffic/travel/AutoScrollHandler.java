/*
 * The no-argument Handler constructor binds to the looper of the creating thread, so selection
 * changes sent as messages run there.
 */
package com.evravik.autotraffic.travel;

import android.os.Handler;
import android.os.Message;

/**
 * 在界面线程上执行 AutoScrollTask 的切换：消息 1 时广告栏选中 currentIndex 这一项
 */
class AutoScrollHandler extends Handler
{
    final AdvertController banner;

    AutoScrollHandler(AdvertController advertbanner)
    {
        super();
        banner = advertbanner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Other message codes are ignored, as is a banner whose view or gallery is null.
        // currentIndex is read when the message is handled, not when it was sent.
        if (msg.what == 1 && banner.view != null && banner.view.advertGallery != null)
        {
            banner.view.advertGallery.setSelection(banner.currentIndex);
        }
        super.handleMessage(msg);
    }
}
