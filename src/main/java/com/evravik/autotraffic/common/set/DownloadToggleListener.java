/*
 * Start/pause button handler that steps a row through the tag states set by
 * OfflineMapAdapter.getView: "1" not yet downloaded, "2" downloading or waiting, "3" paused or
 * updatable, "0" up to date.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.autotraffic.R;

import java.util.Map;

/**
 * 下载/暂停
 *
 */
class DownloadToggleListener implements View.OnClickListener {
    final OfflineMapAdapter adapter;
    private final Map cityInfo;
    private final ViewHolder holder;

    DownloadToggleListener(final OfflineMapAdapter adapter, final ViewHolder holder, final Map cityInfo) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.cityInfo = cityInfo;
    }

    @Override
    public void onClick(final View v) {
        // The view is changed here at once; the next getView rewrites the tag and icon from the
        // city map.
        String tag = (String) holder.actionButton.getTag();
        // Starting moves the row to the downloading state "2" and hides the delete panel. Tag "0"
        // matches no branch, so a click on an up-to-date row does nothing here.
        if ("1".equals(tag)) {
            this.adapter.activity.controller.offlineMap.start(Integer.parseInt((String) cityInfo.get
                    ("baidu_offline_map_cityid")));
            holder.actionButton.setImageResource(R.drawable.ic_downloading);
            holder.actionButton.setTag("2");
            holder.detailLayout.setVisibility(View.GONE);
        } else if ("2".equals(tag)) {
            this.adapter.activity.controller.offlineMap.pause(Integer.parseInt((String) cityInfo.get
                    ("baidu_offline_map_cityid")));
            holder.actionButton.setImageResource(R.drawable.ic_paused);
            holder.actionButton.setTag("3");
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else if ("3".equals(tag)) {        //已暂停或可更新时
            this.adapter.activity.controller.offlineMap.start(Integer.parseInt((String) cityInfo.get
                    ("baidu_offline_map_cityid")));
            holder.actionButton.setImageResource(R.drawable.ic_downloading);
            holder.actionButton.setTag("2");
            holder.detailLayout.setVisibility(View.GONE);
        }
    }
}
