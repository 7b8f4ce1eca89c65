/*
 * Timer task that works out which banner item comes after the gallery's current selection, stores
 * it in the controller's shared currentIndex, and posts a message with what = 1 to the
 * controller's handler.
 */
package com.evravik.autotraffic.travel;

import android.os.Message;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask
{
    final AdvertController banner;
    
    AutoScrollTask(AdvertController advertbanner)
    {
        super();
        banner = advertbanner;
    }
    
    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 1;
        banner.currentIndex = banner.view.advertGallery.getSelectedItemPosition();
        banner.currentIndex ++;
        // Wraps past the last image, e.g. with 3 URLs, selection 2 becomes 3, which exceeds 2 and
        // resets to 0.
        if (banner.currentIndex > banner.imageUrls.size() - 1) 
        {
            banner.currentIndex = 0;
        }  
        banner.autoScrollHandler.sendMessage(msg);
    }
}
