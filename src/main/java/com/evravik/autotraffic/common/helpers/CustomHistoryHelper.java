/*
 * Loads query history records from the backend and shows them in the activity's history area,
 * either as text links or as a ListView. Fields such as histQueries, histType, maxCount, theAct
 * and recallEvt come from QueryHistoryHelper. init must run first to find the views, then
 * getHistoryQueries fills histQueries and refreshHistoryList picks the display. Taps on a list row
 * recall that record through recallEvt, and long presses open a delete dialog, built by
 * HistoryItemLongClickListener, over the same record list.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.autotraffic.common.historyRecord.RecallListener;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomHistoryHelper extends QueryHistoryHelper {

	private ListView historyQueryList;

	/**
	 * Builds one map per record with keys memo and name, which the SimpleAdapter binds to the
	 * historyMemo and historyName views of history_item.
	 */
	private void showHistList(final ListView layout, final List histQueries) {
		List data = new ArrayList();
        HashMap map = null;
        for (int i = 0; i < histQueries.size(); i++) {
            map = new HashMap();
            HistoryRecord qh = (HistoryRecord)histQueries.get(i);
            // A bus line record shows as name (start-end) in memo, so name 5, start A and end B
            // give "5 (A-B)"; bus change and station records show only the name; any other type
            // shows the current city name above the record name.
            if ("SERVES_BUS_LINE".equals(qh.getServiceType())) {
                map.put("memo", String.valueOf(qh.getName()) + " (" + qh.getStartName() + "-" + qh.getEndName() + ")");
                map.put("name", "");
            } else if ("SERVES_BUS_CHANGE".equals(qh.getServiceType())) {
                map.put("memo", qh.getName());
                map.put("name", "");
            } else if ("SERVES_BUS_STATION".equals(qh.getServiceType())) {
                map.put("memo", qh.getName());
                map.put("name", "");
            } else {
                map.put("memo", UserApp.getApp().getCityName());
                map.put("name", qh.getName());
            }
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(layout.getContext(), data, R.layout.history_item, new String[] {
            "memo", "name"
        }, new int[] {
            R.id.historyMemo, R.id.historyName
        });
        layout.setAdapter(adapter);
        // Runs after setAdapter because it measures rows through the list's adapter.
        ActivityHelper.fitListHeight(layout);
		layout.setOnItemClickListener(new HistoryItemClickListener(this));
        // The long-click listener keeps the same list, so entries in the delete dialog line up
        // with histQueries_.
        layout.setOnItemLongClickListener(new HistoryItemLongClickListener(this, histQueries));
	}

	@Override
    public void getHistoryQueries() {
        // Clearing first means a failed or non-list backend reply leaves an empty history rather
        // than the previous records.
        histQueries.clear();
        String cityCode = UserApp.getApp().getCityCode();
        // Train-number history is queried without a city code, so it is not tied to a city; every
        // other type is limited to the current city.
        String cmd = HistoryRecord.buildQueryCmd("common_query_history",
                ("SERVES_TRAIN_NUMBER".equals(histType)?null:cityCode), maxCount);
        // The history type is URL-encoded as UTF-8 and sent as param9.
        cmd += "&param9=" + CommonUtils.urlEncode(histType, "utf-8");
        Object obj = UserApp.getApp().getBackendObject(cmd);
        if (obj instanceof List) {
            List data = ListUtils.asList(obj);
            for (Iterator it = data.iterator(); it.hasNext();) {
                Map map = (Map) it.next();
                HistoryRecord res = new HistoryRecord();
                // Each backend entry must be a Map; any other entry throws ClassCastException.
                res.fromMap(map);
                histQueries.add(res);
            }
        }
    }
	
	@Override
    public void init(Activity theAct, RecallListener recallEvt) {
        this.theAct = theAct;
        // Either view may be missing from the layout; refreshHistoryList checks both for null.
        this.historyLayout = (RelativeLayout)this.theAct.findViewById(R.id.historyLayout);
        this.historyQueryList = (ListView)this.theAct.findViewById(R.id.historyList);
        this.recallEvt = recallEvt;
    }
	
	@Override
    public void refreshHistoryList(List histQueries_) {
        // Text links win over the list when historyQueryContent is set; with no records the area
        // is hidden.
        if (histQueries_.size() > 0 && this.historyLayout != null) {
            this.historyLayout.setVisibility(View.VISIBLE);
            if (historyQueryContent != null) {
                showTextLink(historyQueryContent, histQueries_);
            } else if (historyQueryList != null){
                showHistList(historyQueryList, histQueries_);
            }
        } else {
            if (this.historyLayout != null)
                this.historyLayout.setVisibility(View.GONE);
        }
    }
}
