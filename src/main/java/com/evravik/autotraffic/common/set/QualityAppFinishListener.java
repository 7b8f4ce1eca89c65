/*
 * Click handler that finishes the QualityAppActivity it was built with.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

class QualityAppFinishListener implements View.OnClickListener {
    final QualityAppActivity activity;
    QualityAppFinishListener(QualityAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
