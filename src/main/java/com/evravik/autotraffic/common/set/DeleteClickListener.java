/*
 * Click handler for a row's detail panel that asks for confirmation before deleting that city's
 * offline map package. On confirm, DeleteConfirmListener does the removal with the same city map,
 * holder and list position captured here.
 */
package com.evravik.autotraffic.common.set;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * 删除离线地图包
 */
class DeleteClickListener implements View.OnClickListener {
    final OfflineMapAdapter adapter;
    private final Map cityInfo;
    private final ViewHolder holder;
    private final int position;

    DeleteClickListener(final OfflineMapAdapter adapter, final Map cityInfo, final ViewHolder
            holder, final int location) {
        super();
        this.adapter = adapter;
        this.cityInfo = cityInfo;
        this.holder = holder;
        this.position = location;
    }

    @Override
    public void onClick(final View view) {
        AlertDialog.Builder builder = UserApp.createDialogBuilder(this.adapter.activity);
        builder.setTitle("删除离线包");
        builder.setMessage("是否立即删除离线地图数据？");
        builder.setPositiveButton("确认", new DeleteConfirmListener(this, this.cityInfo,
                this.holder, this.position));
        // A null listener lets the negative button just dismiss the dialog, so nothing is deleted.
        builder.setNegativeButton("取消", null);
        builder.create()
                .show();
    }
}
