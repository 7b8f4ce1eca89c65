/*
 * Dials the number stored in the clicked view's tag when a SIM card is ready; otherwise it shows a
 * short toast asking for a SIM card. The tag must be set, because toString runs on it.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.IntentUtils;

class SimCallClickListener implements View.OnClickListener {
    final AboutActivity activity;
    SimCallClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(final View v) {
        if (CommonUtils.isSimReady(v.getContext())) {
            IntentUtils.dial(this.activity, v.getTag()
                    .toString());
        } else {
            UserApp.showShortToast("请插入SIM卡");
        }
    }
}
