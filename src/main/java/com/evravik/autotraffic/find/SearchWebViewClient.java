/*
 * Keeps navigation on the search page inside the app's web view and shows load progress. Links are
 * sorted by scheme: rtsp streams open the video player, wtai and tel links open the dialer, and
 * any other URL is loaded back into the same web view.
 */
package com.evravik.autotraffic.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evravik.autotraffic.common.vedio.PlayVedioActivity;

/**
 * <pre>
 * webView类
 * </pre>
 */
class SearchWebViewClient extends WebViewClient{
	
	final SearchBaiduPresenter presenter;
	SearchWebViewClient(SearchBaiduPresenter searchBaiduPresenter)
	{
		super();
		presenter = searchBaiduPresenter;
	};
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		presenter.activity.progressBar.setProgress(100);
    	presenter.activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A new load shows the bar at 5; onPageFinished then sets 100 and hides it.
		presenter.activity.progressBar.setVisibility(View.VISIBLE);
    	presenter.activity.progressBar.setProgress(5);
		super.onPageStarted(view, url, favicon);
	}

	// 按钮点击事件添加的链接可以用 window.location="url"做，这样可以用shouldOverrideUrlLoading获得url
	@Override
	public  boolean shouldOverrideUrlLoading(WebView view, String url) {
       
        //处理rtsp://的跳转，切换到视频播放页面播放
        if (url.toLowerCase().startsWith("rtsp://")) {
        	Intent intent = new Intent();  
            Bundle bundle = new Bundle();  
	        bundle.putString("vedioUrl", url);
            intent.putExtras(bundle);
            intent.setClass(presenter.activity, PlayVedioActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            presenter.activity.startActivity(intent);
        } 
		else if (url.toLowerCase().startsWith("wtai:")) {//打电话
			String uri;
			if (url.toLowerCase().startsWith("wtai://wp/mc;"))
				uri = url.substring("wtai://wp/mc;".length());
			else
				uri = url.substring("wtai:".length());
			
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ uri));
			 presenter.activity.startActivity(dialIntent);
		}else if (url.toLowerCase().startsWith("tel:")) {//打电话
			String uri;
			
			uri = url.substring("tel:".length());
			
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ uri));
			presenter.activity.startActivity(dialIntent);
		}
        else{
        	presenter.activity.webView.loadUrl(url);
        }
        // Always true, so the web view never loads a URL on its own. The else branch must call
        // loadUrl, or the page would not change.
        return true;
	}
}
