/*
 * Routes a suggestion picked for one end of the route into the bus-transfer query screen, where
 * side 1 targets the start field and side 2 the end field. The three fixed menu entries either
 * fill the field with a my-location label and move focus to the other field, or hand the side to
 * the controller's map picker or nearby-station picker. Any other entry writes its name into the
 * field and, when its detail has the expected shape, also stores two of its parts as the field's
 * tag.
 */
package com.evravik.autotraffic.bus.buschange;

import android.widget.TextView;

import com.evravik.autotraffic.common.helpers.SuggestionItem;

/**
 * 处理获得位置后的处理
 */
class AddressSelectedListener implements com.evravik.autotraffic.common.helpers.FavoriteSelectListener {
    final BusChangeQueryController owner;
    /**
     * Which field this listener fills. The my-location branch acts only on 1 or 2, while the
     * plain-entry branch treats any value other than 1 as the end field.
     */
    private final int side;

    AddressSelectedListener(BusChangeQueryController controller, int side) {
        this.owner = controller;
        this.side = side;
    }

    public void onSelected(SuggestionItem selectedItem) {
        // A null selection is ignored entirely.
        if (selectedItem != null) {
            if (selectedItem.getName().equals("使用我的位置")) {
                if (this.side == 1) {
                    this.owner.activity.startText.setText("我的位置"); // 起点
                    // Focus moves to the opposite field so the user can fill that one next.
                    this.owner.focusField(this.owner.activity.endText); //发起定位 owner.activity.endText == 终点
                    return;
                }
                if (this.side == 2) {  // 终点
                    this.owner.activity.endText.setText("我的位置");
                    this.owner.focusField(this.owner.activity.startText);
                }
            } else if (selectedItem.getName().equals("从地图上选取")) {
                this.owner.openMapPicker(this.side);
            } else if (selectedItem.getName().equals("选择附近站点")) {
                this.owner.openNearbyStation(this.side);

            } else {
                TextView targetView;
                if (this.side == 1) {
                    targetView = this.owner.activity.startText;
                } else {
                    targetView = this.owner.activity.endText;
                }

                targetView.setText(selectedItem.getName());
                if (selectedItem.getDetail() != null) {
                    // The detail must split into exactly four newline-separated parts; the third
                    // and fourth are then joined with a comma, e.g. "a\nb\n39\n116" gives the tag
                    // "39,116". Any other shape leaves the field's existing tag unchanged.
                    String[] parts = selectedItem.getDetail().split("\n");
                    if (parts.length == 4)
                        targetView.setTag(parts[2] + "," + parts[3]);

                }
            }
        }
    }
}
