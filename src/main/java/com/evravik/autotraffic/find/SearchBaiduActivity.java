/*
 * Search page with a web view, a text field and four buttons that also serves as the listener for
 * iFlytek speech recognition dialog results. onCreate finds the views and then attaches a
 * SearchBaiduPresenter to this activity, and recognized text is appended to the search field.
 */
package com.evravik.autotraffic.find;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class SearchBaiduActivity extends BaseActivity implements RecognizerDialogListener {
    SearchBaiduPresenter speechHelper = new SearchBaiduPresenter();
    public EditText searchInput;
    public WebView webView;
    public ProgressBar progressBar;
    public ImageButton backButton, voiceButton, clearButton, searchButton;

    /**
     * The progress bar starts at 5 of 100.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.button_back);
        voiceButton = (ImageButton) findViewById(R.id.button_voice);
        clearButton = (ImageButton) findViewById(R.id.button_clear_text);
        searchButton = (ImageButton) findViewById(R.id.button_search_go);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        progressBar.setMax(100);
        progressBar.setProgress(5);
        webView = (WebView) findViewById(R.id.webview);
        searchInput = (EditText) findViewById(R.id.input_search_text);
    }

    @Override
    public void onEnd(SpeechError error) {

    }

    /**
     * Errors reported at the end of recognition are ignored.
     */
    @Override
    public void onResults(ArrayList results, boolean isLast) {
        StringBuilder sb = new StringBuilder();
        // The raw list is cast to RecognizerResult items and their text is joined.
        for (RecognizerResult obj : ((ArrayList<RecognizerResult>) results)) {
            sb.append(obj.text);
        }
        // Only the last batch is trimmed: everything from the final "。" on is dropped, so "北京天气。"
        // gives "北京天气" and "a。b" gives "a". Earlier batches are appended unchanged.
        if (isLast) {
            String retStr = sb.toString();
            if (retStr.length() > 0 && retStr.lastIndexOf("。") > -1) {
                retStr = retStr.substring(0, retStr.lastIndexOf("。"));
            }
            searchInput.append(retStr);
        } else {
            searchInput.append(sb);
        }
        // Keeps the cursor after the appended text.
        searchInput.setSelection(searchInput.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_baidu);
        initViews();
        // Attached after initViews so the view fields are already set.
        speechHelper.attach(this);
    }
}
