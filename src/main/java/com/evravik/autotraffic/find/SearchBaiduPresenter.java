/*
 * Drives the search page. attach stores the activity, wires its buttons and creates the speech
 * dialog. If the starting intent carries a keyword, it fills the input and is searched at once.
 * loadPage sends a URL to the web view and installs the settings, key listener and clients that
 * keep navigation, JavaScript dialogs and progress inside the app.
 */
package com.evravik.autotraffic.find;

import android.net.Uri;
import android.webkit.WebSettings;

import com.evravik.autotraffic.R;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.a_2;

/**
 * 搜索百度P层
 *
 */
public class SearchBaiduPresenter
{

    //语音识别对话框
    private a_2 speechDialog;
    /**
     * Set only in attach; every listener reaches the views through this field.
     */
    SearchBaiduActivity activity;

    /**
     * <Pre>
     * 开始用户操作
     * </Pre>
     */
    private void initView()
    {
        //如果带有搜索关键字，则直接加载搜索结果页面
        if(activity.getIntent().getStringExtra("keyWord") != null)
        {
            // The keyword is URI-encoded into the query, so spaces and non-ASCII text arrive as
            // percent escapes.
            String url = "http://wapbaike.baidu.com/searchresult/?word=" + Uri.encode(activity.getIntent().getStringExtra("keyWord")) + "&uid=YOUR_BAIDU_UID"
                    + "&bd_page_type=1&ssid=0&st=1&step=1&net=1&ldr=-1";
            activity.searchInput.setText(activity.getIntent().getStringExtra("keyWord"));
            loadPage(url);
        }
        //点击返回按钮，关闭当前页面
        activity.backButton.setOnClickListener(new BackClickListener(this));
        activity.voiceButton.setOnClickListener(new ClearClickListener(this));
        // The voice button both clears the field and opens speech input, while the clear button
        // only empties the field.
        activity.clearButton.setOnClickListener(v -> activity.searchInput.setText(null));
        activity.searchButton.setOnClickListener(new SearchClickListener(this));
    }

    //语音输入
    public void showSpeechDialog()
    {
        String title = activity.getString(R.string.search_speech_tips);
        speechDialog.a(title, null, null);
        String rate = activity.getString(R.string.iflytek_voice_rate);
        // Only the four listed resource values select a rate; for any other value no rate call is
        // made.
        if(rate.equals("rate8k"))
        	speechDialog.a(SpeechConfig.RATE.rate8k);
        else if(rate.equals("rate11k"))
        	speechDialog.a(SpeechConfig.RATE.rate11k);
        else if(rate.equals("rate16k"))
        	speechDialog.a(SpeechConfig.RATE.rate16k);
        else if(rate.equals("rate22k"))
        	speechDialog.a(SpeechConfig.RATE.rate22k);
        speechDialog.show();
    }

    /**
     * <Pre>
     * 初始化百度一下界面
     * </Pre>
     * @param activity
     */
    public void attach(SearchBaiduActivity activity)
    {
        this.activity = activity;
        // activity must be assigned before initView, which reads its intent and views. The speech
        // dialog is created afterwards, before any tap can reach showSpeechDialog.
        initView();
        String appId = "appid=" + activity.getString(R.string.app_id);

        // 配置用户信息
        speechDialog = new a_2(activity, appId);

        speechDialog.a(activity);
    }

    /**
     * <Pre>
     * 加载网络页面
     * </Pre>
     * @param urlPage 网络地址
     */
    public void loadPage(String urlPage)
    {
        //WebView加载web资源 
        activity.webView.loadUrl(urlPage);

        // Each call also installs a fresh key listener and fresh clients, replacing any earlier
        // ones. Focus lets the web view receive the back key that BackKeyListener handles.
        activity.webView.setFocusable(true);
        activity.webView.requestFocus();
        WebSettings webSetting = activity.webView.getSettings();
        //设置WebView属性，运行执行js脚本		
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true); // 支持缩放
        webSetting.setBuiltInZoomControls(true); // 启用内置缩放装置
        webSetting.setAllowFileAccess(true); // 启用或禁用在WebView内访问文件数据
        webSetting.setPluginsEnabled(true);//支持插件
        //监听手机是否按返回键
        activity.webView.setOnKeyListener(new BackKeyListener(this));

        //重写webViewclient类，处理rtsp://及电话链接的跳转，使用播放页面来播放视频，而不是使用webview自带的播放控件
        SearchWebViewClient  webViewClient = new  SearchWebViewClient(this);
        activity.webView.setWebViewClient(webViewClient);

        //重写webChromeClient类，处理alert,confirm事件
        SearchWebChromeClient webChromeClient = new SearchWebChromeClient(this);
        activity.webView.setWebChromeClient(webChromeClient);
    }
    
}
