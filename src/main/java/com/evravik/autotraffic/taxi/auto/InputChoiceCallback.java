/*
 * Fills the start or end address field from a picked suggestion; target 1 means start and any
 * other value means end.
 */
package com.evravik.autotraffic.taxi.auto;

import android.widget.EditText;

import com.evravik.autotraffic.common.helpers.SuggestionItem;
import com.evravik.core.user.UserApp;

class InputChoiceCallback implements SelectionCallback {
    final RouteSearcher owner;
    private final int target;

    InputChoiceCallback(RouteSearcher owner, int target) {
        this.owner = owner;
        this.target = target;
    }

    public void onSelect(SuggestionItem item) {
        if (item == null) return;
        // The special labels are matched exactly and are never written into the field.
        if (item.getName().equals("使用我的位置")) {
            this.owner.fillMyLocation(this.target);
            return;
        }
        if (item.getName().equals("从地图上选取")) {
            UserApp.showLongToast(this.owner.activity, "");
            return;
        }
        EditText targetEdit = (this.target == 1) ? this.owner.activity.startAddressInput : this.owner.activity.endAddressInput;
        targetEdit.setText(item.getName());
        if (item.getDetail() != null) {
            // the extra has four lines; the last two become the field's tag
            String[] parts = item.getDetail().split("\n");
            // Example: four lines a, b, c, d give the tag "c,d"; any other line count leaves the
            // earlier tag in place.
            if (parts.length == 4) {
                targetEdit.setTag(parts[2] + "," + parts[3]);
            }
        }
    }
}
