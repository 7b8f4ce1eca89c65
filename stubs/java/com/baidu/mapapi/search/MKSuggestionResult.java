// Stand-in for the Baidu map SDK 2.x MKSuggestionResult: only named in MKSearchListener.onGetSuggestionResult; the app starts no suggestion search.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
