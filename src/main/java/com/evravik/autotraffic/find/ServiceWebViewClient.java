/*
 * Routes link clicks inside the service web view and logs each URL first. Addresses under the
 * activity's baseUrl are checked first, in order. A player_jw.html page opens the find video
 * player, and .txt books or .apk files under resource paths go to IntentUtils.openUrl. Then rtsp
 * streams open the general player, wtai and tel links open the dialer, and any other URL loads in
 * the same web view.
 */
package com.evravik.autotraffic.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.evravik.autotraffic.common.vedio.PlayVedioActivity;
import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.utils.IntentUtils;

/**
 * <pre>
 * webView类
 * </pre>
 */
public class ServiceWebViewClient extends ShowWebView.FGWebViewClient{

	final ServiceWebView activity;
	protected ServiceWebViewClient(ServiceWebView serviceWebView) {
		super(serviceWebView);
		activity = serviceWebView;
	}

	 @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
          
            MyApp.logDebug2( "服务网址："+url);
                     
            //服务器上的视频播放页面，切换到视频播放页面播放
            if (url.toLowerCase().startsWith(activity.baseUrl) 
            	  && url.toLowerCase().indexOf("/player_jw.html")>-1) {
            	Intent intent = new Intent();  
	            Bundle bundle = new Bundle();
	            //从类似 http://host/vedio/player_jw.html?mpu=... 的地址中取出 http://host
	            String str = url.replaceAll("http://", "");
	        	String yunMeiUrl = "http://"+str.substring(0,str.indexOf("/"));
	            bundle.putString("vedioUrl", url);
	            bundle.putString("yunMeiUrl", yunMeiUrl);
	            intent.setClass(activity, FindPlayVedioActivity.class);
	            intent.putExtras(bundle);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	            activity.startActivity(intent);
            } 
            else if(url.toLowerCase().startsWith(activity.baseUrl) 
              	  && url.toLowerCase().indexOf("/resource/book/")>-1
              	  && (url.toLowerCase().endsWith(".txt"))){
            	IntentUtils.openUrl(activity, url);
            	
            }
            else if(url.toLowerCase().startsWith(activity.baseUrl) 
            	  	  && url.toLowerCase().indexOf("/resource/game/")>-1
            	  	  && (url.toLowerCase().endsWith(".apk"))){
                //游戏资源（.apk结尾）
                IntentUtils.openUrl(activity, url);
            }
            //处理资源文件的下载故进行拦截
            else if(url.toLowerCase().startsWith(activity.baseUrl) 
               	  && url.toLowerCase().indexOf("/resource/")>-1
               	  && (url.toLowerCase().endsWith(".apk"))){
				// Game .apk links are caught by the earlier branch; this one takes .apk files
				// anywhere else under /resource/.
				IntentUtils.openUrl(activity, url);
                
       }else if (url.toLowerCase().startsWith("rtsp://")) {
          //处理rtsp://的跳转，切换到视频播放页面播放
          Intent intent = new Intent();  
          Bundle bundle = new Bundle();  
              bundle.putString("vedioUrl", url);
              intent.putExtras(bundle);
              intent.setClass(activity, PlayVedioActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
              activity.startActivity(intent);
      } 
		else if (url.toLowerCase().startsWith("wtai:")) {//打电话
			String uri;
			if (url.toLowerCase().startsWith("wtai://wp/mc;"))
				uri = url.substring("wtai://wp/mc;".length());
			else
				uri = url.substring("wtai:".length());
			
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ uri));
			 activity.startActivity(dialIntent);
		}else if (url.toLowerCase().startsWith("tel:")) {//打电话
			String uri;
			
			uri = url.substring("tel:".length());
			
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ uri));
			activity.startActivity(dialIntent);
		}
          else{
              activity.getMWebView().loadUrl(url);
          }

        // Returning true for every URL leaves all loading to the branches above, including the
        // explicit loadUrl.
        return true;
	 }
 
}
