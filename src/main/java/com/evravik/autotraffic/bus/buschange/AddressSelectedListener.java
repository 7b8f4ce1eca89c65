package com.evravik.autotraffic.bus.buschange;

import android.widget.TextView;

import com.evravik.autotraffic.common.helpers.ListItem;

/**
 * 处理获得位置后的处理
 */
class AddressSelectedListener implements com.evravik.autotraffic.common.helpers.OnItemSelectedListener {
    final BusChangeQueryController owner;
    private final int side;

    AddressSelectedListener(BusChangeQueryController controller, int side) {
        this.owner = controller;
        this.side = side;
    }

    public void onItemSelected(ListItem selectedItem) {
        if (selectedItem != null) {
            if (selectedItem.getTitle().equals("使用我的位置")) {
                if (this.side == 1) {
                    this.owner.activity.startInput.setText(""); // 起点
                    this.owner.requestLocation(this.owner.activity.endInput); //发起定位 owner.activity.endInput == 终点
                    return;
                }
                if (this.side == 2) {  // 终点
                    this.owner.activity.endInput.setText("");
                    this.owner.requestLocation(this.owner.activity.startInput);
                }
            } else if (selectedItem.getTitle().equals("从地图上选取")) {
                this.owner.openMapPicker(this.side);
            } else if (selectedItem.getTitle().equals("")) {
                this.owner.openNearbyStation(this.side);

            } else {
                TextView targetView;
                if (this.side == 1) {
                    targetView = this.owner.activity.startInput;
                } else {
                    targetView = this.owner.activity.endInput;
                }

                targetView.setText(selectedItem.getTitle());
                if (selectedItem.getDetail() != null) {
                    String[] parts = selectedItem.getDetail().split("\n");
                    if (parts.length == 4)
                        targetView.setTag(parts[2] + "," + parts[3]);

                }
            }
        }
    }
}
