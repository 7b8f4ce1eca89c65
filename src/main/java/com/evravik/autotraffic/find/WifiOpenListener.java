/*
 * Handles the enable button of the Wi‑Fi prompt shown for a tapped service by asking the find
 * controller to switch Wi‑Fi on.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;

class WifiOpenListener implements DialogInterface.OnClickListener
{
    final ItemClickListener itemListener;

    WifiOpenListener(ItemClickListener itemClickListener)
    {
        super();
        itemListener = itemClickListener;
    }

    public void onClick(final DialogInterface dialog, final int which)
    {
    	itemListener.adapter.activity.controller.enableWifi();
    }
}
