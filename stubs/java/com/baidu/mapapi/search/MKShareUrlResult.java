// Stand-in for the Baidu map SDK 2.x MKShareUrlResult: only named in MKSearchListener.onGetShareUrlResult; the app asks for no share URL.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
