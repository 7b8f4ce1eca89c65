/*
 * On each timer run, posts message 101 to the service's handler when isTrueFlag is set and message
 * 100 otherwise. The work itself is therefore done in BusBellHandler, not on the timer thread.
 */
package com.evravik.autotraffic.bus.busbell;

import android.os.Message;

import java.util.TimerTask;

class BusBellTimerTask extends TimerTask
{
    final BusBellService service;
    
    BusBellTimerTask( BusBellService service )
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        if ( service.isTrueFlag )
        {
            Message localMessage = new Message();
            localMessage.what = 101;
            service.handler.sendMessage( localMessage );
        }
        else
        {
            Message localMessage = new Message();
            localMessage.what = 100;
            service.handler.sendMessage( localMessage );
        }
    }
}
