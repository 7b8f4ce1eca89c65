/*
 * Routes clicks on the four destination type choices to the presenter. The row layout and its
 * inner control count as the same choice. A type with no saved address is refused with a toast
 * instead of being selected.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

class ToggleClickListener implements View.OnClickListener {
    final DestinationTypePresenter owner;

    ToggleClickListener(DestinationTypePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The layout id and the inner view id fall through to the same case, so tapping either
            // one works. Ids that match no case do nothing.
            case R.id.typeOneLayout:
            case R.id.typeOne:
                // The break inside the if leaves the switch, so the choose call is skipped when no
                // address is saved.
                if (owner.savedAddress1 == null) {
                    UserApp.showToast(owner.activity, "未设置，不可选");
                    break;
                }
                owner.chooseTypeOne();
                break;
            case R.id.typeTwoLayout:
            case R.id.typeTwo:
                if (owner.savedAddress2 == null) {
                    UserApp.showToast(owner.activity, "未设置，不可选");
                    break;
                }
                owner.chooseTypeTwo();
                break;
            case R.id.typeThreeLayout:
            case R.id.typeThree:
                if (owner.savedAddress3 == null) {
                    UserApp.showToast(owner.activity, "未设置，不可选");
                    break;
                }
                owner.chooseTypeThree();
                break;
            case R.id.typeFourLayout:
            case R.id.typeFour:
                if (owner.savedAddress4 == null) {
                    UserApp.showToast(owner.activity, "未设置，不可选");
                    break;
                }
                owner.chooseTypeFour();
                break;
        }
    }
}
