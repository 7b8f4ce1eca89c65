/*
 * Turns the hardware back key into web history navigation while the web view has a previous page.
 */
package com.evravik.autotraffic.find;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener
{
    final SearchBaiduPresenter  activity;

    BackKeyListener(SearchBaiduPresenter p)
    {
        super();
    	activity = p;
    }

    @Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning true consumes the key, so it never reaches the activity; false lets back
		// behave normally once no history is left.
		boolean flag = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN ) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(activity.activity.webView.canGoBack()){
					//如果webView的URL能回退则回退
					activity.activity.webView.goBack();
					flag =true;
				}
			}
		}
		
		return flag;
	}

}
