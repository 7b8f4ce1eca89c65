/*
 * Holds the result activity and a Baidu MKSearch, which attach creates lazily and initialises with
 * the app's map manager and a MapSearchListener pointing back here; later attach calls reuse the
 * same search.
 */
package com.evravik.autotraffic.bus.busline;

import com.baidu.mapapi.search.MKSearch;
import com.evravik.autotraffic.main.MyApp;

public class BusLineSearch {

    // Activity对象
    BusLineResultActivity resultActivity = null;

    // 地图检索模块
    MKSearch search = null;

    // 搜索关键字
    String keyword = "";

    // 绑定Activity
    void attach(BusLineResultActivity resultActivity) {
        this.resultActivity = resultActivity;

        // 初始化搜索
        if (search == null) {
            search = new MKSearch();
            search.init(MyApp.getInstance().mapManager, new MapSearchListener(this));
        }
    }
}
