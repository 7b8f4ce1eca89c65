/*
 * Opens SearchBaiduActivity directly and checks the URL its web view loads. The search word is
 * percent-encoded into the word parameter and followed by the fixed TAIL parameters. Voice input
 * clears the box when it starts and fills it with the recognized text once recognition completes;
 * a blank box is refused with a toast, and a keyWord extra fills the box and searches as soon as
 * the screen opens.
 */
package com.evravik.autotraffic.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evravik.autotraffic.main.MyApp;
import com.iflytek.ui.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Baike search (SearchBaiduActivity): typed or spoken words build the search URL. */
@RunWith(RobolectricTestRunner.class)
public class BaikeSearchTest {
    /**
     * Fixed query parameters that follow the encoded word in every search URL.
     */
    private static final String TAIL = "&uid=YOUR_BAIDU_UID&bd_page_type=1&ssid=0&st=1&step=1&net=1&ldr=-1";

    static SearchBaiduActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchBaiduActivity.class, intent).setup().get();
    }

    @Test
    public void typedWordsBuildTheSearchUrlAndLoadIt() {
        SearchBaiduActivity search = open(new Intent(MyApp.getInstance(), SearchBaiduActivity.class));
        search.searchInput.setText("港珠澳大桥");
        search.searchButton.performClick();
        // Each of the five characters becomes three percent-encoded bytes, giving fifteen %XX
        // groups in the word parameter.
        assertEquals("http://wapbaike.baidu.com/searchresult/?word=%E6%B8%AF%E7%8F%A0%E6%BE%B3%E5%A4%A7%E6%A1%A5" + TAIL,
                shadowOf(search.webView).getLastLoadedUrl());
    }

    @Test
    public void voiceButtonFillsTheBoxWithWhatIFlytekHeard() {
        SearchBaiduActivity search = open(new Intent(MyApp.getInstance(), SearchBaiduActivity.class));
        search.searchInput.setText("旧词");
        // Starting voice input empties the box before any text is heard.
        search.voiceButton.performClick();
        assertEquals("", search.searchInput.getText().toString());
        // The recognized text lands in the box with its trailing full stop dropped.
        a_2.completeRecognition("珠海渔女。");
        assertEquals("珠海渔女", search.searchInput.getText().toString());
        search.clearButton.performClick();
        assertEquals("", search.searchInput.getText().toString());
    }

    @Test
    public void emptyBoxIsRefusedAndAKeyWordSearchesAtOnce() {
        SearchBaiduActivity search = open(new Intent(MyApp.getInstance(), SearchBaiduActivity.class));
        // A box holding only spaces counts as empty: a toast is shown and nothing is loaded.
        search.searchInput.setText("  ");
        search.searchButton.performClick();
        assertEquals("请输入你要搜索的内容！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search.webView).getLastLoadedUrl());

        // A keyWord extra searches right on open, without a button click.
        SearchBaiduActivity keyed = open(new Intent(MyApp.getInstance(), SearchBaiduActivity.class).putExtra("keyWord", "情侣路"));
        assertEquals("情侣路", keyed.searchInput.getText().toString());
        assertEquals("http://wapbaike.baidu.com/searchresult/?word=%E6%83%85%E4%BE%A3%E8%B7%AF" + TAIL, shadowOf(keyed.webView).getLastLoadedUrl());
    }
}
