/*
 * Handles the choice of how many stops ahead to remind, for option indexes 0 to 3. An option is
 * accepted only when stations are loaded and selectedStation is at least which + 2. It then shows
 * the trimmed advanceOptionItems label, stores it under advance_station in bellData and calls
 * selectStation(which + 2). Otherwise a toast says there is no such station, or, with an empty
 * station list, asks the user to choose the boarding station first.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

import com.evravik.autotraffic.main.MyApp;

class StationSelectDialogListener implements DialogInterface.OnClickListener {

    final BellRealtimeActivity activity;

    StationSelectDialogListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Example: which 1 with selectedStation 3 passes, since 3 - 3 = 0 > -1, and calls
        // selectStation(3); with selectedStation 2 it shows the toast instead. Any other which
        // matches no case and does nothing beyond the dismiss.
        switch (which) {
            case 0:
                if (activity.stationList.size() > 0) {
                    // The test selectedStation - 2 > -1 means selectedStation >= 2, so this offset
                    // is accepted only when at least two stations come before the chosen one.
                    if (activity.selectedStation - 2 > -1) {
                        activity.advanceStationText
                                .setText(activity.advanceOptionItems[which]
                                        .trim());
                        activity.advanceStationText.setHint("");
                        // advance_station keeps the label text rather than the number; the number
                        // reaches only selectStation.
                        activity.bellData.put("advance_station",
                                activity.advanceOptionItems[which].trim());
                        // selectStation receives which + 2, matching the offset just checked.
                        activity.selectStation(2);
                    } else {
                        dialog.dismiss();
                        MyApp.showToast(activity, "没有该站点");
                    }
                } else {
                    MyApp.showToast(activity, "请先选择上车站点");
                }
                break;
            case 1:
                if (activity.stationList.size() > 0) {
                    if (activity.selectedStation - 3 > -1) {
                        activity.advanceStationText
                                .setText(activity.advanceOptionItems[which]
                                        .trim());
                        activity.advanceStationText.setHint("");
                        activity.bellData.put("advance_station",
                                activity.advanceOptionItems[which].trim());
                        activity.selectStation(3);
                    } else {
                        dialog.dismiss();
                        MyApp.showToast(activity, "没有该站点");
                    }
                } else {
                    MyApp.showToast(activity, "请先选择上车站点");
                }
                break;
            case 2:
                if (activity.stationList.size() > 0) {
                    if (activity.selectedStation - 4 > -1) {
                        activity.advanceStationText
                                .setText(activity.advanceOptionItems[which]
                                        .trim());
                        activity.advanceStationText.setHint("");
                        activity.bellData.put("advance_station",
                                activity.advanceOptionItems[which].trim());
                        activity.selectStation(4);
                    } else {
                        dialog.dismiss();
                        MyApp.showToast(activity, "没有该站点");
                    }
                } else {
                    MyApp.showToast(activity, "请先选择上车站点");
                }
                break;
            case 3:
                if (activity.stationList.size() > 0) {
                    if (activity.selectedStation - 5 > -1) {
                        activity.advanceStationText
                                .setText(activity.advanceOptionItems[which]
                                        .trim());
                        activity.advanceStationText.setHint("");
                        activity.bellData.put("advance_station",
                                activity.advanceOptionItems[which].trim());
                        activity.selectStation(5);
                    } else {
                        dialog.dismiss();
                        MyApp.showToast(activity, "没有该站点");
                    }
                } else {
                    MyApp.showToast(activity, "请先选择上车站点");
                }
                break;
        }

    }
}
