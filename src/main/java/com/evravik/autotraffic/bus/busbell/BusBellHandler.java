/*
 * Runs timer work on the thread that owns the handler. Message 100 marks GPS as enabled and passes
 * the last known location to the service, and message 101 makes the service check its enabled
 * bells. Every message, including other codes, also goes to the default handling.
 */
package com.evravik.autotraffic.bus.busbell;

import android.os.Handler;
import android.os.Message;

import com.evravik.autotraffic.main.MyApp;

class BusBellHandler extends Handler
{
    final BusBellService service;
    
    BusBellHandler( BusBellService service )
    {
        super();
        this.service = service;
    }
    
    @Override
    public void handleMessage( Message message )
    {
        switch ( message.what )
        {
            case 100:
                MyApp.getInstance().setGpsEnabled( true );
                service.onLocationUpdate( MyApp.getInstance().getLastLocation() );
                break;
            case 101:
                service.checkEnabledBells();
                break;
        }
        
        super.handleMessage( message );
    }
}
