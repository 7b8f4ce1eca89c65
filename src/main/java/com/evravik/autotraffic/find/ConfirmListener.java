/*
 * Handles the OK button of a JavaScript confirm dialog. It confirms the pending JsResult, so the
 * page's confirm() call receives true.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmListener implements DialogInterface.OnClickListener
{
    private final JsResult result;
    final SearchWebChromeClient chromeClient;

    ConfirmListener(SearchWebChromeClient chromeClient, JsResult result)
    {
    	this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    	this.result.confirm();
    }
}
