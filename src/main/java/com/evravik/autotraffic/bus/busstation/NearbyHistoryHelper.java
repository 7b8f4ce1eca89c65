/*
 * Reuses the query-history panel to show stations near the user. init repoints the panel's views:
 * it sets a nearby-station icon and title, hides the layout, and makes the more button open the
 * map. refreshHistoryList shows the panel only when it is given entries. It draws them either as
 * text links or as a list of name-and-distance rows, and taps on those rows go back to recallEvt
 * by position.
 */
package com.evravik.autotraffic.bus.busstation;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.ActivityHelper;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.autotraffic.common.historyRecord.RecallListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyHistoryHelper extends QueryHistoryHelper {

    private ListView nearbyList;

    @SuppressWarnings("unchecked")
    private void showNearbyList(ListView lstView, List items) {
        // Each MKPoiInfo becomes a row map: memo holds the station name and name holds the
        // distance, so postCode 120 gives "120米".
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            MKPoiInfo stationInfo = (MKPoiInfo)items.get(i);
            map.put("memo", stationInfo.name);
            map.put("name", stationInfo.postCode + "米");
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(lstView.getContext(),
                data, // 数据来源
                R.layout.history_list_item,// ListItem的XML实现
                new String[] { "memo", "name" }, // 动态数组与ImageItem对应的子项
                new int[] { R.id.query_content, R.id.query_time });// ListItem的XML文件里面的两个TextView的ID
        lstView.setAdapter(adapter);
        ActivityHelper.fitListHeight(lstView);
        // The position passed to this listener matches the index in items, because the rows are
        // built in the same order.
        lstView.setOnItemClickListener(new StationItemClickListener(this));
    }

    @Override
    public void init(Activity theAct, RecallListener recallEvt)
    {
        this.theAct = theAct;
        // moreView is used for two views: first the record button, which gets the nearby icon and
        // a top margin of 10, and then the history_query_more button.
        ImageView moreView = (ImageView)this.theAct.findViewById(R.id.more_recoder_btn);
        moreView.setBackgroundResource(R.drawable.icon_nearby_station);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreView.getLayoutParams();
        params.topMargin = 10;
        TextView historyTitle = (TextView)this.theAct.findViewById(R.id.current_recoder_name);
        historyTitle.setText("附近站点");
        historyLayout = (RelativeLayout)this.theAct.findViewById(R.id.history_query_layout);
        // The panel stays hidden until refreshHistoryList receives a non-empty list.
        historyLayout.setVisibility(View.GONE);
        nearbyList = (ListView)this.theAct.findViewById(R.id.history_query_list);
        moreView = (ImageView)this.theAct.findViewById(R.id.history_query_more);
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(new OpenNearbyMapListener(this));
        this.recallEvt = recallEvt;
    }

    @Override
    public void refreshHistoryList(List items)
    {
        // Both branches require historyLayout, so nothing changes while it is null; an empty list
        // hides the panel.
        if (items.size() > 0 && this.historyLayout != null)
        {
            this.historyLayout.setVisibility(View.VISIBLE);
            // The inherited text view takes priority, and the ListView is used only when that view
            // is null.
            if (this.historyQueryContent != null)
                this.showTextLink(this.historyQueryContent, items);
            else if (nearbyList != null)
                showNearbyList(nearbyList, items);
        }
        else if (this.historyLayout != null)
            this.historyLayout.setVisibility(View.GONE);
    }

}
