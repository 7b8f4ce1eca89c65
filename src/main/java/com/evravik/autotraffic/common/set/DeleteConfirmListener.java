/*
 * Deletes a city's offline package once the dialog is confirmed, then asks the controller to reset
 * that row and redraw.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import java.util.Map;

/**
 * 确定删除离线地图
 *
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;
    private final Map cityInfo;
    private final ViewHolder holder;
    private final int position;

    DeleteConfirmListener(final DeleteClickListener clickListener, final Map cityInfo, final ViewHolder
            holder, final int position) {
        super();
        this.clickListener = clickListener;
        this.cityInfo = cityInfo;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // baidu_offline_map_cityid must be an integer string; parseInt throws otherwise.
        this.clickListener.adapter.activity
                .controller.offlineMap.remove(Integer.parseInt((String) cityInfo.get("baidu_offline_map_cityid")));
        this.holder.detailLayout.setVisibility(View.GONE);
        // what 1 routes to onOfflineUpdate through ControllerHandler, and arg1 2 picks its
        // non-refresh branch, which resets the entry at index arg2 of the controller's city list.
        // The message is queued, so the redraw runs after this click returns.
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 2;
        msg.arg2 = position;
        this.clickListener.adapter.activity
                .controller.handler.sendMessage(msg);
    }
}
