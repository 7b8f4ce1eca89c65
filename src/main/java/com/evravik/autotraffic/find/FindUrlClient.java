/*
 * Decides what happens to each URL the find page's WebView tries to open. Pages on the default
 * host containing /player_jw.html start FindPlayVedioActivity, .txt files under /resource/book/
 * and .apk files under /resource/ go to IntentUtils.openUrl, rtsp links start PlayVedioActivity,
 * wtai and tel links open the dialer, and anything else is loaded into the inner WebView. Host and
 * path tests compare a lower-cased copy of the URL, and every branch returns true, so the WebView
 * itself never loads the URL.
 */
package com.evravik.autotraffic.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.evravik.autotraffic.common.vedio.PlayVedioActivity;
import com.evravik.autotraffic.common.webview.ShowWebView.FGWebViewClient;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.utils.IntentUtils;

public class FindUrlClient extends FGWebViewClient {

    final FindWebView webView;

    protected FindUrlClient(FindWebView webView) {
        super(webView);
        this.webView = webView;
    }

    /**
     * 加载新网页
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MyApp.logDebug2("服务网址：" + url);
        if (
                url.toLowerCase().startsWith(webView.defaultHost)
                        && url.toLowerCase().indexOf("/player_jw.html") > -1) {
            Intent intent2 = new Intent();
            Bundle params = new Bundle();
            // 调出播放视频
            String yunMeiUrl = url.replaceAll("http://", "");
            yunMeiUrl = "http://" + yunMeiUrl.substring(0, yunMeiUrl.indexOf("/"));
            params.putString("vedioUrl", url);
            params.putString("yunMeiUrl", yunMeiUrl);
            intent2.setClass(webView, FindPlayVedioActivity.class);
            intent2.putExtras(params);
            // CLEAR_TOP closes any activities above an existing player instance in the task
            // instead of stacking another copy on top.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            webView.startActivity(intent2);
        }
        //文本打开
        else if (
                url.toLowerCase().startsWith(webView.defaultHost)
                        && url.toLowerCase().indexOf("/resource/book/") > -1 && url.toLowerCase().endsWith(".txt")) {
            IntentUtils.openUrl(webView, url);
        }
        //本地系统打开
        else if (
                url.toLowerCase().startsWith(webView.defaultHost)
                        && url.toLowerCase().indexOf("/resource/game/") > -1 && url.toLowerCase().endsWith(".apk")) {
            IntentUtils.openUrl(webView, url);
        }
        //apk打开
        else if (
                url.toLowerCase().startsWith(webView.defaultHost)
                        && url.toLowerCase().indexOf("/resource/") > -1 && url.toLowerCase().endsWith(".apk")) {
            IntentUtils.openUrl(webView, url);
        }
        //视频打开（rtsp）
        else if (url.toLowerCase().startsWith("rtsp://")) {
            Intent intent2 = new Intent();
            Bundle params = new Bundle();
            // 调出播放视频
            params.putString("vedioUrl", url);
            intent2.setClass(webView, PlayVedioActivity.class);
            intent2.putExtras(params);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            webView.startActivity(intent2);
        }
        //电话打开
        else if (url.toLowerCase().startsWith("wtai:")) {
            String phoneNum = "";
            if (url.toLowerCase().startsWith("wtai://wp/mc;")) {
                phoneNum = url.substring("wtai://wp/mc;".length());
            } else {
                phoneNum = url.substring("wtai:".length());
            }

            // ACTION_DIAL only fills the number into the dialer; the user still has to place the
            // call.
            Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            webView.startActivity(intent3);
        }
        //电话打开
        else if (url.toLowerCase().startsWith("tel:")) {
            String phoneNum = url.substring("tel:".length());
            Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            webView.startActivity(intent3);
        }
        //网页打开
        else {
            webView.getMWebView().loadUrl(url);
        }
        return true;
    }


}
