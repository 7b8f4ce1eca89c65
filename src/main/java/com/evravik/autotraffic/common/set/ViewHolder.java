/*
 * Caches the subviews of one offline map row, found once when OfflineMapAdapter inflates the row
 * and stored in the row's tag.
 */
package com.evravik.autotraffic.common.set;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    TextView letterText;
    TextView nameText;
    RelativeLayout rowLayout;
    RelativeLayout detailLayout;
    RelativeLayout progressLayout;

    ImageView updateIcon;
    /**
     * Its tag holds the row's download state string, "0" to "3", which the click listeners read.
     */
    ImageView actionButton;
    ImageView extraIcon;

    public ViewHolder(final OfflineMapAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    ProgressBar progressBar;
    TextView percentText;
    TextView statusText;
    final OfflineMapAdapter adapter;
}
