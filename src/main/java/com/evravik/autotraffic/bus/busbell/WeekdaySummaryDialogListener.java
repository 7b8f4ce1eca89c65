/*
 * Writes a text summary of advanceOptions to bookTimeText when the dialog button is pressed. With
 * nothing chosen, it fills advanceOptions with "0" to "4" and leaves the text unchanged. Otherwise
 * it sorts the indexes, joins runs of consecutive values and splits at the gaps, then names each
 * group through weekdayItems.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

import java.util.Collections;

// Collapses the chosen weekday indices into ranges and shows them as text.
class WeekdaySummaryDialogListener implements DialogInterface.OnClickListener {

    final BellRealtimeActivity activity;

    WeekdaySummaryDialogListener(BellRealtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.advanceOptions.size() <= 0) {
            for (int i = 0; i < 5; i++) {
                activity.advanceOptions.add(String.valueOf(i));
            }
        } else {
            activity.tempList.clear();
            for (int i = 0; i < activity.advanceOptions.size(); i++) {
                // Indexes are parsed from their strings so they sort numerically rather than as
                // text.
                activity.tempList.add(Integer.parseInt(activity.advanceOptions
                        .get(i)));
            }

            Collections.sort(activity.tempList);
            activity.pendingLine = "";
            activity.changed = true;

            // Each entry after the first gets a leading comma only where the previous index is not
            // one less, so sorted 0, 1, 2, 4 becomes "0", "1", "2", ",4" and joins to "012,4".
            activity.cityItems = new String[activity.tempList.size()];
            for (int i = 0; i < activity.tempList.size(); i++) {
                if (activity.changed) {
                    activity.cityItems[i] = "" + activity.tempList.get(i);
                    activity.changed = false;
                } else if (i == activity.tempList.size()) {
                    break;
                } else {

                    if (((Integer) activity.tempList.get(i - 1)).intValue() == ((Integer) activity.tempList
                            .get(i)).intValue() - 1) {
                        activity.cityItems[i] = "" + activity.tempList.get(i);
                    } else {
                        activity.cityItems[i] = "," + activity.tempList.get(i);
                    }
                }
            }

            for (int i = 0; i < activity.cityItems.length; i++) {
                activity.pendingLine += activity.cityItems[i];
            }
            // Splitting "012,4" gives "012" and "4"; a group of more than one character is shown
            // as its first to last day and a single character as one day, so each index must be a
            // single digit.
            String[] tempWeeks = activity.pendingLine.split(",");
            activity.pendingLine = "";

            for (int i = 0; i < tempWeeks.length; i++) {
                char weeks[] = tempWeeks[i].toCharArray();
                if (weeks.length > 1) {
                    String str = activity.weekdayItems[Integer.parseInt(""
                            + weeks[0])];
                    String str2 = activity.weekdayItems[Integer
                            .parseInt(""
                                    + weeks[weeks.length - 1])];
                    // The first two characters of each weekdayItems label are dropped and the rest
                    // is prefixed with 周 (week), giving a range as 周X到周Y, where 到 means "to".
                    str = str.substring(2, str.length());
                    str2 = str2.substring(2, str2.length());
                    activity.pendingLine += "周" + str + "到" + "周" + str2 + " ";
                } else {
                    String str = activity.weekdayItems[Integer.parseInt(""
                            + weeks[0])];
                    str = str.substring(2, str.length());
                    activity.pendingLine += "周" + str + " ";
                }
            }
            activity.bookTimeText.setText(activity.pendingLine);
        }
    }
}
