/*
 * Row click handler that shows or hides the delete panel according to the action button's tag.
 * Only up-to-date ("0") and paused or updatable ("3") rows toggle it. Not-started ("1") and
 * downloading ("2") rows always hide it.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

/**
 * 处理所有状态时的点击事件
 *
 */
class ExpandClickListener implements View.OnClickListener {
    final OfflineMapAdapter adapter;
    private final ViewHolder holder;

    ExpandClickListener(final OfflineMapAdapter adapter, final ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {

        String tag = (String) holder.actionButton.getTag();

        if ("0".equals(tag)) {
            // Example: a paused row with the panel hidden shows it on the first click and hides it
            // on the second.
            if (holder.detailLayout.getVisibility() == View.VISIBLE) {
                holder.detailLayout.setVisibility(View.GONE);
            } else {
                holder.detailLayout.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(tag)) {
            holder.detailLayout.setVisibility(View.GONE);
        } else if ("2".equals(tag)) {
            holder.detailLayout.setVisibility(View.GONE);
        } else if ("3".equals(tag)) {
            if (holder.detailLayout.getVisibility() == View.VISIBLE) {
                holder.detailLayout.setVisibility(View.GONE);
            } else {
                holder.detailLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
