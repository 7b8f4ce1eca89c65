/*
 * Opens the link stored as the clicked view's tag through IntentUtils; the tag must be non-null,
 * because toString is called on it.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.utils.IntentUtils;

class TagClickListener implements View.OnClickListener {
    final AboutActivity activity;
    TagClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(final View v) {
        IntentUtils.openUrl(this.activity, v.getTag()
                .toString());
    }
}
