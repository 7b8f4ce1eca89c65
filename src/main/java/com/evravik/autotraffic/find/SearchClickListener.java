/*
 * Builds the search-result URL from the input text and loads it through the presenter, or shows a
 * toast when the input is blank.
 */
package com.evravik.autotraffic.find;

import android.view.View;

import com.evravik.autotraffic.main.MyApp;

class SearchClickListener implements android.view.View.OnClickListener
{

	final SearchBaiduPresenter activity;

    SearchClickListener(SearchBaiduPresenter p)
    {
        super();
    	activity = p;
    }

    @Override
    public void onClick(final View v)
    {
    	// Blankness is judged on the trimmed text, but the untrimmed text is encoded, so "  car "
    	// is searched with its spaces as %20.
    	if(activity.activity.searchInput.getText().toString().trim() != null && 
    			!activity.activity.searchInput.getText().toString().trim().equals("")){
    		String urlPage = "http://wapbaike.baidu.com/searchresult/?word="+android.net.Uri.encode(activity.activity.searchInput.getText().toString())
    				+"&uid=YOUR_BAIDU_UID"
    				+"&bd_page_type=1&ssid=0&st=1&step=1&net=1&ldr=-1";
    		activity.loadPage(urlPage);
    	}else
    		MyApp.showToast(activity.activity, "请输入你要搜索的内容！");
    }

}
