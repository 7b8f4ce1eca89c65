/*
 * A clickable text span that keeps its activity and text for subclasses. The base click does
 * nothing.
 */
package com.evravik.autotraffic.bus.buschange;

import android.text.style.ClickableSpan;
import android.view.View;

public class RouteClickableSpan extends ClickableSpan
{
    final android.app.Activity owner;
    protected String text;
    RouteClickableSpan(android.app.Activity activity,final String text)
    {
        this.owner = activity;
        this.text = text;
    }
    /**
     * A plain instance therefore ignores taps; behaviour comes only from an override.
     */
    @Override
    public void onClick(View widget)
    {

    }
}
