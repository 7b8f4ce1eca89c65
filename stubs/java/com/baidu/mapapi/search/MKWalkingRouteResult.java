// Stand-in for the Baidu map SDK 2.x MKWalkingRouteResult: only named in MKSearchListener.onGetWalkingRouteResult; the app starts no walking search.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
