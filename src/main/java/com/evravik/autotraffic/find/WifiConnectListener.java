/*
 * Handles the connect button of the Wi‑Fi prompt shown for a tapped service by asking the find
 * controller to join an available target network.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;

class WifiConnectListener implements DialogInterface.OnClickListener
{
    final ItemClickListener itemListener;

    WifiConnectListener(ItemClickListener itemClickListener)
    {
        super();
        itemListener = itemClickListener;
    }

    public void onClick(final DialogInterface dialog, final int which)
    {
    	itemListener.adapter.activity.controller.connectAvailableWifi();
    }
}
