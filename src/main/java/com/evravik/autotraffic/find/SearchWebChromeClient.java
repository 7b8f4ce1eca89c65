/*
 * Replaces the web view's JavaScript alert and confirm boxes with app dialogs and passes page load
 * progress to the activity's progress bar. Each dialog keeps the page's JsResult in a button
 * listener, which resolves it when pressed.
 */
package com.evravik.autotraffic.find;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evravik.core.user.UserApp;

class SearchWebChromeClient extends WebChromeClient{
	final SearchBaiduPresenter presenter;
	SearchWebChromeClient(SearchBaiduPresenter searchBaiduPresenter)
	{
		super();
		presenter = searchBaiduPresenter;
	}

	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
        // 使用AlertDialog --此时需要 return true;  
        AlertDialog.Builder builder = UserApp.createDialogBuilder(presenter.activity);  
        builder.setTitle("提示对话框");  
        builder.setMessage(message);   
        builder.setPositiveButton(android.R.string.ok,new AlertConfirmListener(this, result)); 
                 
        // The dialog cannot be cancelled, so pressing the button, which always confirms the
        // JsResult, is the only way out. Returning true stops the web view from showing its own
        // dialog.
        builder.setCancelable(false);  
        builder.create();  
        builder.show(); 
		
		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
        AlertDialog.Builder builder = UserApp.createDialogBuilder(presenter.activity);  
        builder.setTitle("带选择的对话框");  
        builder.setMessage(message);   
        builder.setPositiveButton(android.R.string.ok,new ConfirmListener(this, result)); 
        //添加取消按钮 
        builder.setNeutralButton(android.R.string.cancel,new CancelListener(this, result));  
              
        // OK confirms and the neutral cancel button cancels. Back and outside taps are disabled,
        // so the result cannot be left pending.
        builder.setCancelable(false);  
        builder.create();  
        builder.show(); 
		
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress comes as 0 to 100 and goes straight to the bar.
		presenter.activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
