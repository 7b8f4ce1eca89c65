/*
 * Decline button: finishes the agreement screen without writing the agreement flag that the accept
 * path stores.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

class UserAgreementDeclineClickListener implements View.OnClickListener {
    final UserAgreementActivity activity;

    UserAgreementDeclineClickListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
